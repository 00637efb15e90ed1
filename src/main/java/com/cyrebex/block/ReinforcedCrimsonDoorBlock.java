/*
 * Defines a door block two cells tall: it sits in its own position and also fills the cell above,
 * which the code calls the ghost cell. IS_POWERED holds whether the door is open, and player
 * clicks, explosions and redstone can all change it. Each path writes the new state and sends
 * block updates into the ghost cell, with a sound and a game event when the open state changes.
 * Redstone acts only on edges through LAST_REDSTONE_SIGNAL, checked on neighbor changes and from
 * the block entity's periodic server tick, so a manual toggle holds until the signal next changes.
 * Placement and removal also tidy water and replaceable blocks in the ghost cell.
 */
package com.cyrebex.block;

import com.cyrebex.CyreBexMod;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReinforcedCrimsonDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    private static final boolean ALLOW_PLAYER_INTERACTION = true;

    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_crimson_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * True when the door is open; isOpen, getShape and the block entity's animation all read it,
     * and players can set it as well as redstone, so it does not simply mirror the signal.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");

    /**
     * Set when a player click or an explosion changes the open state, and cleared only when
     * syncRedstoneState sees a new redstone edge.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Last redstone level that syncRedstoneState acted on; comparing against it makes redstone act
     * only on edges, so a steady signal does not undo a manual toggle.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");


    /**
     * Closed-panel dimensions in pixels of a 16 px block: a 3 px thick panel set 1 px in from the
     * front edge and spanning the full width.
     */
    private static final double FRONT_THICKNESS_PX = 3.0;
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Builds the closed box: full width, two blocks tall so it also fills the ghost cell, and 3 px
     * deep beside the front edge. The front is the min edge when the facing points toward negative
     * Z or X, so NORTH gives z from 1 to 4 px and SOUTH gives z from 12 to 15 px.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        double depthMin = frontIsAtMinEdge ? FRONT_GAP_PX : WIDTH_MAX_PX - FRONT_THICKNESS_PX - FRONT_GAP_PX;
        double depthMax = frontIsAtMinEdge ? FRONT_THICKNESS_PX + FRONT_GAP_PX : WIDTH_MAX_PX - FRONT_GAP_PX;
        if (depthOnZAxis) {
            return Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0,
                    WIDTH_MAX_PX / 16.0, 2.0, depthMax / 16.0);
        }
        return Shapes.box(depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0,
                depthMax / 16.0, 2.0, WIDTH_MAX_PX / 16.0);
    }

    /**
     * Computed once per facing so getShape only selects a shape and never builds one.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);


    private static final double OPEN_WIDTH_PX = 3.0;

    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    /**
     * Open shape is a 3 px strip on the facing's left side that runs from the front gap past the
     * back edge by 1 px. For NORTH, x runs 13 to 16 px and z runs 1 to 17 px, so it pokes into the
     * next cell.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        // The open strip sits on the side to the left of the facing; the sign of that left
        // direction on the width axis picks the high or the low edge.
        Direction left = facing.getCounterClockWise();
        int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();
        double widthMin = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : WIDTH_MIN_PX + OPEN_WIDTH_PX;
        double depthMin, depthMax;
        // When the front is the max edge, the 1 px overshoot moves to the min side instead; for
        // example, SOUTH gives x from 0 to 3 px and z from -1 to 15 px.
        if (frontIsAtMinEdge) {
            depthMin = FRONT_GAP_PX;
            depthMax = WIDTH_MAX_PX + OPEN_BACKWARD_SHIFT_PX;
        } else {
            depthMin = -OPEN_BACKWARD_SHIFT_PX;
            depthMax = WIDTH_MAX_PX - FRONT_GAP_PX;
        }
        if (depthOnZAxis) {
            return Shapes.box(widthMin / 16.0, 0.0, depthMin / 16.0,
                    widthMax / 16.0, 2.0, depthMax / 16.0);
        }
        return Shapes.box(depthMin / 16.0, 0.0, widthMin / 16.0,
                depthMax / 16.0, 2.0, widthMax / 16.0);
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * The default state is closed, facing north, with no signal recorded, not manually toggled and
     * not waterlogged.
     */
    public ReinforcedCrimsonDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<ReinforcedCrimsonDoorBlock> CODEC = simpleCodec(ReinforcedCrimsonDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property this class passes to setValue must be registered here, or setValue throws
        // at runtime.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The initial open state copies the current signal at the door or the ghost cell, and
        // LAST_REDSTONE_SIGNAL gets the same value, so the first sync sees no edge and leaves the
        // door as placed.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only a water source in the clicked cell waterlogs the door; flowing water has a
        // different fluid type.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // The front faces the player, because FACING is the opposite of the player's horizontal
        // look direction.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, powered)
                .setValue(LAST_REDSTONE_SIGNAL, powered)
                .setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server toggles; the client still returns SUCCESS, and the new state reaches it
        // through the normal block update.
        if (!level.isClientSide()) {
            toggleByInteraction(level, pos, state, player);
        }
        return InteractionResult.SUCCESS;
    }

    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        // A click always flips the open state and marks it as manual, so it can close a door that
        // redstone holds open, and redstone leaves the result alone until the signal next changes.
        boolean nowPowered = !state.getValue(IS_POWERED);
        var newState = state.setValue(IS_POWERED, nowPowered).setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nowPowered);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block sourceBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, sourceBlock, orientation, movedByPiston);
        if (level.isClientSide()) {
            return;
        }
        // Checked before the redstone sync: losing the sturdy floor, or a solid block appearing in
        // the ghost cell, breaks the door and drops it.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        // Passes the state read before this call; syncRedstoneState returns early when the signal
        // has not moved.
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // Only explosions that can trigger blocks toggle the door, and only when no redstone
        // powers it. The toggle goes through setOpenState with no entity as the event source.
        if (explosion.canTriggerBlocks()) {
            if (!hasRedstoneSignalIncludingGhostCell(level, pos)) {
                boolean nowOpen = !isOpen(state);
                setOpenState(null, level, state, pos, nowOpen);
            }
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        // Needs a floor whose top face is sturdy.
        if (!belowState.isFaceSturdy(level, below, Direction.UP)) {
            return false;
        }
        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        // The ghost cell must be air, hold a fluid or be replaceable; anything else leaves no room
        // for the upper half.
        return aboveState.isAir() || !aboveState.getFluidState().isEmpty() || aboveState.canBeReplaced();
    }

    /**
     * Syncs redstone only on edges; it runs from neighborChanged and every fifth server tick of
     * the block entity. Example: signal off, player opens the door (IS_POWERED true, LAST false);
     * a later call with the signal still off returns early, and the door stays open. When the
     * signal turns on, powered true differs from LAST false, so both become true and the manual
     * flag is cleared; oldPowered was already true, so no sound or event fires.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        boolean lastSignal = state.getValue(LAST_REDSTONE_SIGNAL);
        if (powered == lastSignal) {
            return;
        }

        boolean oldPowered = state.getValue(IS_POWERED);

        // Both branches write the same powered and last-signal values; the interacted branch also
        // clears the manual flag.
        if (state.getValue(IS_INTERACTED)) {
            level.setBlock(pos, state.setValue(IS_POWERED, powered).setValue(IS_INTERACTED, false).setValue(LAST_REDSTONE_SIGNAL, powered),
                    Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state.setValue(IS_POWERED, powered).setValue(LAST_REDSTONE_SIGNAL, powered),
                    Block.UPDATE_ALL);
        }

        // Runs on every detected edge, even when IS_POWERED already matched the signal.
        notifyGhostCellStateChanged(level, pos);

        if (powered != oldPowered) {
            playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }

    }

    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos clickedPos) {
        BlockState bottomState = level.getBlockState(clickedPos);
        if (bottomState.is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            return clickedPos;
        }
        BlockPos below = clickedPos.below();
        BlockState belowState = level.getBlockState(below);
        if (belowState.is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            return below;
        }
        return null;
    }

    /**
     * Open is the same flag as powered; there is no separate open property.
     */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * The entity may be null and is passed only to the game event. When the door is already in the
     * requested state, this returns with no write, sound or event; otherwise it marks the change
     * as manual, like a player click.
     */
    public static void setOpenState(@Nullable LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.getValue(IS_POWERED) == open) {
            return;
        }
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * Places a level-0 light block in the ghost cell and then air again, each with UPDATE_ALL, so
     * the neighbours of the upper cell get block updates. It does nothing unless that cell is air,
     * so water, plants or other blocks there are never overwritten.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        if (!level.getBlockState(above).isAir()) {
            return;
        }
        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(above, darkLight, Block.UPDATE_ALL);
        level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the ghost cell and leaves a water source there; it runs on
     * placement and on every server tick.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        FluidState fluidState = level.getFluidState(above);
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // When the door is removed, any fluid in the ghost cell gets a tick scheduled at its
        // normal delay, and the cell's neighbours are updated as if air changed there, so they
        // react without waiting for another trigger.
        BlockPos above = pos.above();
        FluidState aboveFluid = level.getFluidState(above);
        if (!aboveFluid.isEmpty()) {
            level.scheduleTick(above, aboveFluid.getType(), aboveFluid.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(above, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    /**
     * Clears a replaceable block from the ghost cell by setting air, which yields no drops. Air
     * and anything that holds fluid are left alone; clearNonSourceGhostWater decides about water.
     */
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        if (aboveState.isAir() || !aboveState.getFluidState().isEmpty()) {
            return;
        }
        if (aboveState.canBeReplaced()) {
            level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack stack) {
        super.setPlacedBy(level, pos, state, entity, stack);

        // Server only; replaceable content is cleared before flowing water is checked.
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);

        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening ?
                CyreBexMod.REINFORCED_CRIMSON_DOOR_OPEN
                : CyreBexMod.REINFORCED_CRIMSON_DOOR_CLOSE;

        // Pitch is uniform in [0.9, 1.0), so repeated sounds vary slightly.
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;

        // A null player means no nearby listener is left out, including whoever toggled the door.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0f, pitch);
    }

    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // A signal reaching either the door cell or the ghost cell counts, matching the door's
        // two-block height.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }


    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports still source water; false means the water is not falling.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level,
                                     ScheduledTickAccess scheduledTickAccess, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState,
                                     RandomSource random) {
        // Keeps water around a waterlogged door flowing whenever a neighbour changes.
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The block model pipeline draws nothing for this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // IS_POWERED picks the open or closed set, and facing picks one of its four cached shapes;
        // the default arm serves NORTH, since FACING holds only horizontal directions.
        boolean open = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
        return open ? switch (facing) {
            case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
            case EAST -> OPEN_SHAPE_FACING_EAST;
            case WEST -> OPEN_SHAPE_FACING_WEST;
            default -> OPEN_SHAPE_FACING_NORTH;
        } : switch (facing) {
            case SOUTH -> SHAPE_FACING_SOUTH;
            case EAST -> SHAPE_FACING_EAST;
            case WEST -> SHAPE_FACING_WEST;
            default -> SHAPE_FACING_NORTH;
        };
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReinforcedCrimsonDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no ticker on the client, so ghost-cell water cleanup and the periodic redstone
        // sync happen only on the server.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns a ticker only when the requested type matches this door's
        // block entity type.
        return createTickerHelper(
                type,
                CyreBexMod.REINFORCED_CRIMSON_DOOR_BLOCK_ENTITY,
                (lvl, pos, blockState, be) ->
                        ReinforcedCrimsonDoorBlockEntity.serverTick(lvl, pos, blockState,
                                be)
        );
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Always drops exactly one door item, whatever the loot parameters or tool.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_CRIMSON_DOOR_ITEM));
    }
}
