// Stand-in for Minecraft's DimensionType (stubs/): whether water evaporates there.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean ultraWarm) {
}
