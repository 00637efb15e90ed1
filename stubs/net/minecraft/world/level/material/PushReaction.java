// Stand-in for Minecraft's PushReaction (stubs/): how a block answers a piston.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, BLOCK, PUSH_PULL
}
