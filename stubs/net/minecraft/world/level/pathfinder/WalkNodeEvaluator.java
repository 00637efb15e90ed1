// Stand-in for Minecraft's WalkNodeEvaluator (stubs/): classifies a cell for walking mobs.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class WalkNodeEvaluator {
    public static PathType getPathTypeFromState(BlockGetter level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return PathType.OPEN;
        }
        if (state.getBlock() instanceof DoorBlock door) {
            if (state.getValue(DoorBlock.OPEN)) {
                return PathType.DOOR_OPEN;
            }
            return door.canOpenByHand() ? PathType.DOOR_WOOD_CLOSED : PathType.DOOR_IRON_CLOSED;
        }
        // Any fluid, lava included, counts as WATER here, unlike Minecraft, which marks lava as
        // LAVA.
        if (!state.getFluidState().isEmpty()) {
            return PathType.WATER;
        }
        return state.getShape(level, pos).isEmpty() ? PathType.OPEN : PathType.BLOCKED;
    }
}
