// Stand-in for Minecraft's PistonStructureResolver (stubs/): whether a piston can push, one block
// deep: an empty cell in front, or a pushable block with an empty cell behind it.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class PistonStructureResolver {
    private Level level;
    private BlockPos pistonPos;
    private Direction pushDirection;

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction pistonDirection, boolean extending) {
        this.level = level;
        this.pistonPos = pistonPos;
        this.pushDirection = extending ? pistonDirection : pistonDirection.getOpposite();
    }

    public boolean resolve() {
        BlockPos front = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(front);
        if (frontState.isAir()) {
            return true;
        }
        if (frontState.getPushReaction() == PushReaction.BLOCK) {
            return false;
        }
        return level.getBlockState(front.relative(pushDirection)).isAir();
    }
}
