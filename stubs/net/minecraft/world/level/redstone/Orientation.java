// Stand-in for Minecraft's redstone Orientation (stubs/): passed along, never read.
package net.minecraft.world.level.redstone;

public final class Orientation {
}
