// Stand-in for Minecraft's FlowingFluid (stubs/): a fluid that, when its tick comes, flows down
// and (a source, or where it cannot fall) to the sides, one amount less each step, through spreadTo.
// A source and its flowing states are two fluids of the same tag and block.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    private final Supplier<LiquidBlock> block;
    private final Supplier<FlowingFluid> source;
    private final Supplier<FlowingFluid> flowing;

    public FlowingFluid(String name, TagKey<Fluid> tag, int tickDelay, Supplier<LiquidBlock> block, Supplier<FlowingFluid> source,
            Supplier<FlowingFluid> flowing) {
        super(name, tag, tickDelay);
        this.block = block;
        this.source = source;
        this.flowing = flowing;
    }

    public FluidState getSource(boolean falling) {
        return new FluidState(source.get(), true, 8, falling);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(flowing.get(), false, amount, falling);
    }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        int level = state.isSource() ? 0 : state.falling() ? 8 : 8 - state.getAmount();
        return block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, level);
    }

    /**
     * Each side step lowers the amount by one for every fluid, and flowing fluid never looks for
     * slopes, forms sources or dries up, unlike Minecraft, where lava outside ultra-warm
     * dimensions drops by two and unfed flows recede.
     */
    @Override
    protected void tick(Level level, BlockPos pos, BlockState blockState, FluidState fluidState) {
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        if (canFlowInto(belowState)) {
            spreadTo(level, below, belowState, Direction.DOWN, getFlowing(8, true));
            if (!fluidState.isSource()) {
                return;
            }
        }
        int sideAmount = (fluidState.falling() ? 8 : fluidState.getAmount()) - 1;
        if (sideAmount <= 0) {
            return;
        }
        for (Direction direction : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
            BlockPos side = pos.relative(direction);
            BlockState sideState = level.getBlockState(side);
            if (canFlowInto(sideState)) {
                spreadTo(level, side, sideState, direction, getFlowing(sideAmount, false));
            }
        }
    }

    private static boolean canFlowInto(BlockState state) {
        return state.isAir() || (state.canBeReplaced() && state.getFluidState().isEmpty());
    }

    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluidState) {
        level.setBlock(pos, fluidState.createLegacyBlock(), Block.UPDATE_ALL);
    }
}
