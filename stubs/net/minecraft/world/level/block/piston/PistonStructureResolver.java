// Stand-in for Minecraft's PistonStructureResolver (stubs/): which blocks a piston moves. Extending,
// the line of blocks in front of it up to the first empty cell, at most 12; retracting, the one
// block it pulls, two cells in front of it. A block that answers BLOCK can't be moved.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class PistonStructureResolver {
    private static final int MAX_PUSH_DEPTH = 12;

    private Level level;
    private BlockPos pistonPos;
    private final boolean extending;
    private BlockPos startPos;
    private Direction pushDirection;
    private final List<BlockPos> toPush = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction pistonDirection, boolean extending) {
        this.level = level;
        this.pistonPos = pistonPos;
        this.extending = extending;
        this.pushDirection = extending ? pistonDirection : pistonDirection.getOpposite();
        this.startPos = extending ? pistonPos.relative(pistonDirection) : pistonPos.relative(pistonDirection).relative(pistonDirection);
    }

    public boolean resolve() {
        toPush.clear();
        for (BlockPos pos = startPos; !level.getBlockState(pos).isAir(); pos = pos.relative(pushDirection)) {
            BlockState state = level.getBlockState(pos);
            // Every other reaction is pushed; Minecraft breaks DESTROY blocks and drags blocks
            // stuck to slime or honey.
            if (state.getPushReaction() == PushReaction.BLOCK || toPush.size() == MAX_PUSH_DEPTH) {
                return false;
            }
            toPush.add(pos);
            if (!extending) {
                break;
            }
        }
        return true;
    }
}
