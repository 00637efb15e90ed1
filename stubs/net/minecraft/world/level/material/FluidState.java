// Stand-in for Minecraft's FluidState (stubs/): a fluid, whether it is a source, its amount (8 is
// full) and whether it falls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Fluid type, boolean source, int amount, boolean falling) {
    public Fluid getType() {
        return type;
    }

    public boolean isSource() {
        return source;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public int getAmount() {
        return amount;
    }

    public boolean is(TagKey<Fluid> tag) {
        return type.is(tag);
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }

    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }

    public void tick(Level level, BlockPos pos, BlockState blockState) {
        type.tick(level, pos, blockState, this);
    }
}
