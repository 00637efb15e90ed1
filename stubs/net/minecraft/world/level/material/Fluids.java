// Stand-in for Minecraft's Fluids (stubs/).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty", null, 0);
    public static final FlowingFluid WATER = water("water");
    public static final FlowingFluid FLOWING_WATER = water("flowing_water");
    public static final FlowingFluid LAVA = lava("lava");
    public static final FlowingFluid FLOWING_LAVA = lava("flowing_lava");

    private Fluids() {
    }

    private static FlowingFluid water(String name) {
        return new FlowingFluid(name, FluidTags.WATER, 5, () -> Blocks.WATER, () -> WATER, () -> FLOWING_WATER);
    }

    private static FlowingFluid lava(String name) {
        // Lava's tick delay stays 30 in every dimension, unlike Minecraft, which uses 10 in
        // ultra-warm ones.
        return new FlowingFluid(name, new TagKey<>("lava"), 30, () -> Blocks.LAVA, () -> LAVA, () -> FLOWING_LAVA);
    }
}
