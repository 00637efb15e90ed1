// Stand-in for Minecraft's SimpleWaterloggedBlock (stubs/): a marker.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
