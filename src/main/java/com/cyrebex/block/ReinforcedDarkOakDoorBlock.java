/*
 * Implements a door that occupies one base block but has outline and collision boxes two blocks
 * tall. The cell above it, called the ghost cell, must stay air, fluid or replaceable. IS_POWERED
 * is the open flag. Player use, explosions and redstone can each change it, and every change is
 * followed by notifyGhostCellStateChanged, a sound and a game event. Redstone is read at both the
 * base and the ghost cell. syncRedstoneState acts only when that signal differs from
 * LAST_REDSTONE_SIGNAL, so a manual toggle holds until the next redstone change. The block
 * entity's server tick calls back into this class to clear flowing water above and to poll
 * redstone.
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

/**
 * Extends BaseEntityBlock so each placed door gets a ReinforcedDarkOakDoorBlockEntity, and
 * implements SimpleWaterloggedBlock so WATERLOGGED can hold a water source in the base cell.
 */
public class ReinforcedDarkOakDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_dark_oak_door");
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * True while the door is open; getShape, isOpen and the block entity's animation all read this
     * value.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set by a player or explosion toggle and cleared by the next redstone change, marking that
     * the current open state did not come from redstone.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Redstone input seen at the last sync; comparing against it lets syncRedstoneState react only
     * to changes in the signal, not to a steady one.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    /**
     * Sizes in pixels, 16 to a block; the shape builders divide them by WIDTH_MAX_PX to get block
     * units.
     */
    private static final double FRONT_THICKNESS_PX = 3.0;
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Closed box: full width, two blocks tall, and a 3 px slab set 1 px in from the side the
     * facing points to. For NORTH, stepZ is -1, so the front is the low z edge and z runs from
     * 1/16 to 4/16. For SOUTH it runs from 12/16 to 15/16, and EAST and WEST follow the same
     * pattern along x.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

        double depthMin = frontIsAtMinEdge
                ? FRONT_GAP_PX
                : WIDTH_MAX_PX - (FRONT_GAP_PX + FRONT_THICKNESS_PX);
        double depthMax = frontIsAtMinEdge
                ? FRONT_GAP_PX + FRONT_THICKNESS_PX
                : WIDTH_MAX_PX - FRONT_GAP_PX;

        return depthOnZAxis
                ? Shapes.box(WIDTH_MIN_PX / WIDTH_MAX_PX, 0/16.0, depthMin / WIDTH_MAX_PX, WIDTH_MAX_PX / WIDTH_MAX_PX, 2.0, depthMax / WIDTH_MAX_PX)
                : Shapes.box(depthMin / WIDTH_MAX_PX, 0/16.0, WIDTH_MIN_PX / WIDTH_MAX_PX, depthMax / WIDTH_MAX_PX, 2.0, WIDTH_MAX_PX / WIDTH_MAX_PX);
    }

    /**
     * Built once at class load, one per horizontal facing, and chosen by getShape.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /**
     * Width of the open box and how far it reaches past the block's back face.
     */
    private static final double OPEN_WIDTH_PX = 3.0;
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    /**
     * Open box: a 3 px strip at one end of the width axis, reaching from the 1 px front gap to 1
     * px beyond the opposite face. For NORTH, the counter-clockwise side is WEST with stepX -1, so
     * x spans 13/16 to 1; the front is at low z, so z spans 1/16 to 17/16. For SOUTH, the side is
     * EAST, giving x from 0 to 3/16 and z from -1/16 to 15/16.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        Direction left = facing.getCounterClockWise();
        int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();

        double widthMin = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;

        double depthMin;
        double depthMax;
        if (frontIsAtMinEdge) {
            depthMin = FRONT_GAP_PX;
            depthMax = WIDTH_MAX_PX + OPEN_BACKWARD_SHIFT_PX;
        } else {
            depthMin = WIDTH_MIN_PX - OPEN_BACKWARD_SHIFT_PX;
            depthMax = WIDTH_MAX_PX - FRONT_GAP_PX;
        }

        return depthOnZAxis
                ? Shapes.box(widthMin / WIDTH_MAX_PX, 0/16.0, depthMin / WIDTH_MAX_PX, widthMax / WIDTH_MAX_PX, 2.0, depthMax / WIDTH_MAX_PX)
                : Shapes.box(depthMin / WIDTH_MAX_PX, 0/16.0, widthMin / WIDTH_MAX_PX, depthMax / WIDTH_MAX_PX, 2.0, widthMax / WIDTH_MAX_PX);
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Every flag starts false and the facing starts at NORTH; getStateForPlacement overwrites
     * facing, power and water.
     */
    public ReinforcedDarkOakDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Codec that rebuilds the block from its properties, returned by codec() as BaseEntityBlock
     * requires.
     */
    public static final MapCodec<ReinforcedDarkOakDoorBlock> CODEC = simpleCodec(ReinforcedDarkOakDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    /**
     * Each property used with setValue must be listed here, or getting or setting it on a state
     * throws.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    /**
     * Faces the placer, the opposite of their look direction, and starts open if redstone already
     * reaches the base or ghost cell. LAST_REDSTONE_SIGNAL is seeded with the same value, so the
     * first sync sees no change. Only a water source counts as waterlogging, since flowing water
     * is a different fluid type.
     */
    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, powered)
                .setValue(LAST_REDSTONE_SIGNAL, powered)
                .setValue(WATERLOGGED, waterlogged);
    }

    /**
     * Only FACING turns; the other properties carry over unchanged.
     */
    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    /**
     * The toggle runs on the server only, while SUCCESS is returned on both sides so the client
     * also treats the use as handled.
     */
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            toggleByInteraction(level, pos, state, player);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Flips the open state and marks it as interacted, leaving LAST_REDSTONE_SIGNAL alone. Under a
     * constant signal, the door therefore keeps the player's choice and is overridden only when
     * the redstone input next changes.
     */
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        boolean nowPowered = !state.getValue(IS_POWERED);
        BlockState newState = state
                .setValue(IS_POWERED, nowPowered)
                .setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nowPowered);
    }

    /**
     * On each neighbor update, a door that lost its support or whose ghost cell got filled is
     * broken with drops; otherwise redstone is resynced. The return keeps a removed door from
     * being synced.
     */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);

        if (level.isClientSide()) {
            return;
        }

        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }

        syncRedstoneState(level, pos, state);
    }

    /**
     * An explosion that can trigger blocks flips the door like a player use, except while redstone
     * reaches it. The null entity leaves the game event without a source, and super keeps the
     * default explosion handling.
     */
    @Override
    protected void onExplosionHit(
            BlockState state,
            ServerLevel level,
            BlockPos pos,
            Explosion explosion,
            BiConsumer<ItemStack, BlockPos> onHit
    ) {
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean nowOpen = !isOpen(state);
            setOpenState(null, level, state, pos, nowOpen);
        }

        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    /**
     * Needs a sturdy top face directly below, and a ghost cell that is air, holds any fluid, or is
     * replaceable. Anything else above makes placement fail or breaks the door through
     * neighborChanged.
     */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);
        if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) {
            return false;
        }

        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        return aboveState.isAir() || !aboveState.getFluidState().isEmpty() || aboveState.canBeReplaced();
    }

    /**
     * Redstone handling that reacts only to changes: if the signal matches the stored one, nothing
     * happens. On a change, the door takes the signal as its open state, stores it, and clears
     * IS_INTERACTED. Example: a player opens an unpowered door, then a lever turns on. powered is
     * true and differs from the stored false, so the state is rewritten. oldPowered is already
     * true, so no sound or event follows.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) {
            return;
        }

        boolean oldPowered = state.getValue(IS_POWERED);
        if (state.getValue(IS_INTERACTED)) {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        }
        notifyGhostCellStateChanged(level, pos);

        if (powered != oldPowered) {
            playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Maps a position in either cell to the base block: the position itself if it holds the door,
     * else the block below if that holds the door, else null.
     */
    public static @Nullable BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        // Already the base block.
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
            return pos;
        }

        // The "ghost" cell above the base.
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
            return below;
        }

        return null;
    }

    /**
     * Open and powered are the same flag; there is no separate open property.
     */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Explicit open or close. A request that matches the current state does nothing, so no
     * duplicate sound or event is emitted. Like a player toggle, it sets IS_INTERACTED and leaves
     * LAST_REDSTONE_SIGNAL, so redstone overrides it only on its next change.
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

    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        // Briefly places and removes a level-0 light block in the empty ghost cell so the
        // surroundings receive block updates without leaving a block behind.
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // Anything other than air is left alone, since the place-and-clear below would overwrite
        // it.
        if (!aboveState.isAir()) {
            return;
        }

        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the ghost cell but keeps source water, which canSurvive accepts.
     * Runs on placement and on every server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Schedule a fluid tick in the ghost cell so any fluid there reflows after removal.
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (!fluidState.isEmpty()) {
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }
        
        // Update the neighbors of the ghost cell.
        level.updateNeighborsAt(abovePos, Blocks.AIR);
        
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    /**
     * After placement on the server, clears replaceable non-fluid content and flowing water that
     * canSurvive allowed above the door. The ghost cell is left as air or source water.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    /**
     * Uses setBlock rather than destroyBlock, so the removed content drops nothing. Cells holding
     * fluid are excluded here, and flowing water is left to clearNonSourceGhostWater.
     */
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        if (!aboveState.isAir() && aboveState.getFluidState().isEmpty() && aboveState.canBeReplaced()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Pitch is drawn uniformly from 0.9 to 1.0. The null player means every nearby client hears
     * the sound, including whoever triggered it.
     */
    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening ? CyreBexMod.REINFORCED_DARK_OAK_DOOR_OPEN : CyreBexMod.REINFORCED_DARK_OAK_DOOR_CLOSE;
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    /**
     * Powered when a signal reaches either the base or the ghost cell, so redstone next to the
     * upper half also operates the door.
     */
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    /**
     * A waterlogged door reports a still water source, which keeps water in the base cell.
     */
    @Override
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * While waterlogged, schedules a water tick so the water reacts to neighbor changes.
     */
    @Override
    protected BlockState updateShape(
            BlockState state,
            LevelReader level,
            ScheduledTickAccess scheduledTickAccess,
            BlockPos pos,
            Direction direction,
            BlockPos neighborPos,
            BlockState neighborState,
            RandomSource random
    ) {
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }

        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    /**
     * No block model is rendered for any state of this block.
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Outline shape for the current open flag and facing. The default arms are reached only by
     * NORTH, since FACING holds just horizontal values. Collision uses this shape too, because
     * getCollisionShape is not overridden.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean open = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);

        if (open) {
            return switch (facing) {
                case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                case EAST -> OPEN_SHAPE_FACING_EAST;
                case WEST -> OPEN_SHAPE_FACING_WEST;
                default -> OPEN_SHAPE_FACING_NORTH;
            };
        }

        return switch (facing) {
            case SOUTH -> SHAPE_FACING_SOUTH;
            case EAST -> SHAPE_FACING_EAST;
            case WEST -> SHAPE_FACING_WEST;
            default -> SHAPE_FACING_NORTH;
        };
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReinforcedDarkOakDoorBlockEntity(pos, state);
    }

    /**
     * Ticks only on the server. createTickerHelper returns null unless the given type is the
     * door's block entity type.
     */
    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (level.isClientSide()) {
            return null;
        }

        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_DARK_OAK_DOOR_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, tickEntity) -> ReinforcedDarkOakDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
        );
    }

    /**
     * Always drops exactly one door item, whatever the loot table or tool.
     */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        return List.of(new ItemStack(CyreBexMod.REINFORCED_DARK_OAK_DOOR_ITEM));
    }
}
