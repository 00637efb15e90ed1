// Stand-in for Minecraft's Fluids (stubs/).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty", null, 0);
    public static final FlowingFluid WATER = new FlowingFluid("water", FluidTags.WATER, 5, () -> Blocks.WATER);
    public static final FlowingFluid LAVA = new FlowingFluid("lava", new TagKey<>("lava"), 30, () -> Blocks.LAVA);

    private Fluids() {
    }
}
