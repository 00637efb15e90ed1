// Stand-in for Minecraft's DoorBlock (stubs/): a vanilla door with an OPEN flag; only a wooden one
// opens by hand and for mobs.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;

public class DoorBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;

    private final boolean canOpenByHand;

    /**
     * A plain flag replaces the real door's block set type.
     */
    public DoorBlock(boolean canOpenByHand, Properties properties) {
        super(properties);
        this.canOpenByHand = canOpenByHand;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(OPEN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Lacks the real door's half, hinge and powered properties.
        builder.add(FACING, OPEN);
    }

    public boolean canOpenByHand() {
        return canOpenByHand;
    }

    public static boolean isWoodenDoor(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof DoorBlock door && door.canOpenByHand;
    }

    public void setOpen(@Nullable Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.is(this) && state.getValue(OPEN) != open) {
            // Plays no sound, unlike the real door.
            level.setBlock(pos, state.setValue(OPEN, open), UPDATE_ALL);
            level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }
}
