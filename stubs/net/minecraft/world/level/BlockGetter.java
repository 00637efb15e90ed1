// Stand-in for Minecraft's BlockGetter (stubs/): reads blocks, walks the cells along a segment and
// clips a segment against the blocks and fluids in them.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's BlockGetter, clip tests every block by its getShape whatever block mode the
 * context asks for, and takes any counted fluid as a full cube rather than its own height. The
 * walk also lacks the tiny inset Minecraft gives the segment ends, and it visits the start cell
 * even when from equals to.
 */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** The first block or fluid the segment meets, cell by cell; a MISS at the end if none. */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        return traverseBlocks(from, to, context, (ctx, pos) -> {
            BlockHitResult blockHit = getBlockState(pos).getShape(this, pos).clip(from, to, pos);
            FluidState fluid = getFluidState(pos);
            boolean fluidCounts = ctx.fluid() == ClipContext.Fluid.ANY && !fluid.isEmpty()
                    || ctx.fluid() == ClipContext.Fluid.SOURCE_ONLY && fluid.isSource();
            BlockHitResult fluidHit = fluidCounts ? Shapes.block().clip(from, to, pos) : null;
            if (blockHit == null || fluidHit != null && from.distanceTo(fluidHit.getLocation()) < from.distanceTo(blockHit.getLocation())) {
                return fluidHit;
            }
            return blockHit;
        }, ctx -> {
            Vec3 back = from.subtract(to);
            return BlockHitResult.miss(to, nearest(back), BlockPos.containing(to.x(), to.y(), to.z()));
        });
    }

    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.x());
        double ay = Math.abs(v.y());
        double az = Math.abs(v.z());
        if (ax >= ay && ax >= az) {
            return v.x() > 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return v.y() > 0 ? Direction.UP : Direction.DOWN;
        }
        return v.z() > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Visits the cells that from→to crosses, nearest first, until the visitor answers non-null;
     * answers onMiss when none does.
     */
    static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> visitor, Function<C, T> onMiss) {
        double[] start = {from.x(), from.y(), from.z()};
        double[] delta = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
        int[] cell = {(int) Math.floor(start[0]), (int) Math.floor(start[1]), (int) Math.floor(start[2])};
        int[] end = {(int) Math.floor(to.x()), (int) Math.floor(to.y()), (int) Math.floor(to.z())};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] across = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = delta[axis] > 0 ? 1 : delta[axis] < 0 ? -1 : 0;
            across[axis] = step[axis] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta[axis]);
            double boundary = step[axis] > 0 ? cell[axis] + 1 : cell[axis];
            next[axis] = step[axis] == 0 ? Double.MAX_VALUE : (boundary - start[axis]) / delta[axis];
        }
        while (true) {
            T result = visitor.apply(context, new BlockPos(cell[0], cell[1], cell[2]));
            if (result != null) {
                return result;
            }
            if (cell[0] == end[0] && cell[1] == end[1] && cell[2] == end[2]) {
                return onMiss.apply(context);
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1.0) {
                return onMiss.apply(context);
            }
            cell[axis] += step[axis];
            next[axis] += across[axis];
        }
    }
}
