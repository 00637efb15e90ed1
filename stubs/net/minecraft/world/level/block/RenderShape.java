// Stand-in for Minecraft's RenderShape (stubs/).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
