// Stand-in for Minecraft's PathType (stubs/): how a mob's path sees a cell.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED, OPEN, WATER, DOOR_OPEN, DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED
}
