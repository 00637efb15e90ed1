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
 * Reinforced Jungle Door — a two-block-tall door whose shape is a single
 * 3px-thick front panel, kept one pixel in from the front edge of the cell.
 * The cell above the block is a "ghost cell" that is treated as the upper half.
 * Opening state = IS_POWERED.
 * IS_INTERACTED marks open-state changes caused by interactions rather than
 * by redstone.
 */
public class ReinforcedJungleDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /** If true, players can toggle the door by right-clicking. */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;

    /** If true, mob line of sight through the ghost cell is blocked. */
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * Whether mob line of sight through the ghost cell is blocked.
     * Edit the constant above to change behavior globally.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        // Read by code outside this class, so the ghost-cell refresh and any external
        // line-of-sight check stay tied to this one constant.
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_jungle_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * True when the last open-state change came from an interaction (player or
     * explosion). Cleared when a redstone change takes over.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Shadow of the last redstone power level seen for this door.
     * <p>
     * This prevents redstone from being re-applied every tick, while still
     * allowing interactions to temporarily override and later fall back to the
     * current redstone level once redstone actually changes.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // ─── Closed shape: a single 16×32×3px front panel, 1px in from the front edge ───

    private static final double FRONT_THICKNESS_PX = 3.0;
    /**
     * Worked example: facing SOUTH (stepZ = +1), the panel spans z = 16 - 1 - 3 = 12 to 15px;
     * facing NORTH it spans z = 1 to 4px.
     */
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    // ─── Shapes ───────────────────────────────────────────────────────────────────

    /**
     * Closed panel: full width, two blocks tall, 3px thick and 1px in from the
     * side the door faces.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        // True for NORTH and WEST, whose front is the low-coordinate side of the cell, so the gap
        // is measured from 0 rather than from 16.
        boolean frontIsAtMinEdge = zAxis ? facing.getStepZ() < 0 : facing.getStepX() < 0;
        double minPos = frontIsAtMinEdge ? FRONT_GAP_PX : 16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX;
        double maxPos = minPos + FRONT_THICKNESS_PX;
        // The width axis is perpendicular to the facing axis, so a Z-facing door spans X and an
        // X-facing door spans Z.
        return zAxis
                ? Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, minPos / 16.0,
                WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, maxPos / 16.0)
                : Shapes.box(minPos / 16.0, 0.0, WIDTH_MIN_PX / 16.0,
                maxPos / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0);
    }

    /**
     * Built once per direction; getShape only looks them up, so these run at class load and must
     * not depend on any instance state.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /** Width of the opened strip. */
    private static final double OPEN_WIDTH_PX = 3.0;
    /** Depth offset of the opened strip. */
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    /**
     * Open panel: a 3px-wide strip along the side of the cell to the left of
     * FACING (counter-clockwise), spanning the full depth shifted by 1px.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean zAxis = facing.getAxis() == Direction.Axis.Z;

        Direction ccw = facing.getCounterClockWise();
        // Sign of the counter-clockwise neighbour along the width axis; a negative step puts the
        // strip at the 13..16px end, otherwise at 0..3px.
        int ccwWidthSign = zAxis ? ccw.getStepX() : ccw.getStepZ();
        double widthMin = ccwWidthSign < 0
                ? WIDTH_MAX_PX - OPEN_WIDTH_PX
                : WIDTH_MIN_PX;
        double widthMax = ccwWidthSign < 0
                ? WIDTH_MAX_PX
                : WIDTH_MIN_PX + OPEN_WIDTH_PX;

        double closedMin = 0.0;
        double closedMax = 16.0;
        // Depth is the whole cell moved 1px: toward +axis when facing a negative direction, toward
        // -axis otherwise. NORTH gives z = 1..17px and SOUTH gives z = -1..15px, so the open strip
        // reaches 1px outside the cell.
        double depthMin = zAxis
                ? facing.getStepZ() < 0
                ? closedMin + OPEN_BACKWARD_SHIFT_PX
                : closedMin - OPEN_BACKWARD_SHIFT_PX
                : facing.getStepX() < 0
                ? closedMin + OPEN_BACKWARD_SHIFT_PX
                : closedMin - OPEN_BACKWARD_SHIFT_PX;
        double depthMax = zAxis
                ? facing.getStepZ() < 0
                ? closedMax + OPEN_BACKWARD_SHIFT_PX
                : closedMax - OPEN_BACKWARD_SHIFT_PX
                : facing.getStepX() < 0
                ? closedMax + OPEN_BACKWARD_SHIFT_PX
                : closedMax - OPEN_BACKWARD_SHIFT_PX;

        return zAxis
                ? Shapes.box(widthMin / 16.0, 0.0, depthMin / 16.0,
                widthMax / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0)
                : Shapes.box(depthMin / 16.0, 0.0, widthMin / 16.0,
                depthMax / 16.0, HEIGHT_MAX_PX / 16.0, widthMax / 16.0);
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    // ─── Constructor ──────────────────────────────────────────────────────────────

    public ReinforcedJungleDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // All flags start false, so an unplaced default state counts as closed with no redstone
        // recorded.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false)
        );
    }

    public static final MapCodec<ReinforcedJungleDoorBlock> CODEC = simpleCodec(ReinforcedJungleDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        // Redstone at the ghost cell above counts as well.
        boolean initialPowered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), pos);
        // Initialize WATERLOGGED to true if the block was placed in water
        boolean isWaterlogged = context.getLevel().getFluidState(pos).getType() == Fluids.WATER;
        // LAST_REDSTONE_SIGNAL is seeded with the same value as IS_POWERED so the first sync after
        // placement sees no change and does not toggle the door.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, initialPowered)
                .setValue(LAST_REDSTONE_SIGNAL, initialPowered)
                .setValue(WATERLOGGED, isWaterlogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    // ─── Interaction ──────────────────────────────────────────────────────────────

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                            Player player, BlockHitResult hitResult) {
        // Both branches return SUCCESS, so the client also reports the click as handled while only
        // the server changes state.
        if (ALLOW_PLAYER_INTERACTION && !level.isClientSide()) {
            toggleByInteraction(level, pos, state, player);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Toggle the open state due to a player click. Sets IS_INTERACTED=true;
     * the state then holds until redstone changes.
     */
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        boolean nowPowered = !state.getValue(IS_POWERED);
        BlockState newState = state
                .setValue(IS_POWERED, nowPowered)
                .setValue(IS_INTERACTED, true);
        // The block is written before the ghost-cell refresh, so the refresh and the sound both
        // see the new open state.
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nowPowered);
    }

    // ─── Redstone ────────────────────────────────────────────────────────────────

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                   Block sourceBlock, Orientation orientation, boolean moved) {
        super.neighborChanged(state, level, pos, sourceBlock, orientation, moved);
        if (level.isClientSide()) return;

        // Support is checked before redstone sync, so a door that loses its support breaks instead
        // of toggling.
        if (!this.canSurvive(state, level, pos)) {
            // No longer supported: break with drops
            level.destroyBlock(pos, true);
            return;
        }
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> dropConsumer) {
        // Ignored while redstone is present, so an explosion never flips a door that redstone is
        // holding.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            // Explosion acts like an interaction — set IS_INTERACTED so ticker won't override it.
            boolean nowPowered = !isOpen(state);
            // Passing null means the game event has no source entity.
            setOpenState(null, level, state, pos, nowPowered);
        }
        super.onExplosionHit(state, level, pos, explosion, dropConsumer);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Lower half needs a sturdy top face below it.
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);
        if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) return false;

        // Upper half needs to be placeable (air, liquid, or replaceable non-air).
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // Returns true when the cell above is air, holds any fluid, or is replaceable. Any other
        // block above keeps the door from surviving.
        return aboveState.isAir() || !aboveState.getFluidState().isEmpty()
                || aboveState.canBeReplaced();
    }

    /**
     * Applies a redstone change to the open state. Called from neighbour
     * updates and the block entity server tick.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        // Redstone at either the lower cell (pos) or the ghost cell (pos.above()) counts.
        boolean hasRedstone = hasRedstoneSignalIncludingGhostCell(level, pos);
        // The method acts only on a change in redstone, not on its level. A door left toggled by a
        // player therefore stays as it is while the signal is steady.
        if (hasRedstone == state.getValue(LAST_REDSTONE_SIGNAL)) return;

        boolean oldPowered = state.getValue(IS_POWERED);

        // Both branches set IS_POWERED to match redstone. They differ only in whether they clear
        // IS_INTERACTED.
        if (state.getValue(IS_INTERACTED)) {
            // Interaction-caused: redstone changed, so clear the flag
            // and let redstone take over (subsequent changes will sync normally).
            level.setBlock(pos,
                    state.setValue(IS_POWERED, hasRedstone)
                            .setValue(IS_INTERACTED, false)
                            // Keep lastRedstoneSignal in sync so future redstone changes update correctly.
                            .setValue(LAST_REDSTONE_SIGNAL, hasRedstone),
                    Block.UPDATE_ALL);
        } else {
            // Redstone-caused: sync normally.
            level.setBlock(pos,
                    state.setValue(IS_POWERED, hasRedstone)
                            .setValue(LAST_REDSTONE_SIGNAL, hasRedstone),
                    Block.UPDATE_ALL);
        }

        notifyGhostCellStateChanged(level, pos);

        // Sound and event fire only when the open state actually flips. Redstone that changes to
        // match a manual toggle stays silent.
        if (hasRedstone != oldPowered) {
            playDoorSound(level, pos, hasRedstone);
            level.gameEvent(null,
                    hasRedstone ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Given the door position or the ghost cell above it, returns the "lower"
     * position (the one that has IS_POWERED), or null if the position isn't part of this block.
     */
    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        // Lower half matches this block → use it directly
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) return pos;
        // Upper half matches → step down to lower half
        BlockPos below = pos.below();
        // Returns a value only when this block sits directly below. No other offsets are checked.
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) return below;
        return null;
    }

    /**
     * Returns true if the door is in the open state (IS_POWERED=true).
     */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Sets IS_POWERED and IS_INTERACTED=true, refreshes the ghost cell,
     * plays the sound and fires the game event.
     */
    public static void setOpenState(@Nullable LivingEntity entity, Level level, BlockState state,
                                    BlockPos pos, boolean powered) {
        // Returns early when the state is already what was requested, so nothing is written or
        // played and IS_INTERACTED keeps its old value.
        if (state.getValue(IS_POWERED) == powered) return;
        level.setBlock(pos,
                state.setValue(IS_POWERED, powered).setValue(IS_INTERACTED, true),
                Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, powered);
        level.gameEvent(entity,
                powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * If the ghost cell above is air, briefly places a level-0 LIGHT block
     * there and removes it again, so the cell sees a block update.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        // Returns early when the cell above is occupied, so a non-air block there is never
        // overwritten.
        if (!BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL) return;
        BlockPos upper = pos.above();
        if (!level.getBlockState(upper).isAir()) return;

        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        // Place then remove with UPDATE_ALL: the cell ends as air again, and neighbours get two
        // updates.
        level.setBlock(upper, darkLight, Block.UPDATE_ALL);
        level.setBlock(upper, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Remove non-source water in the ghost cell. Source water is kept.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos upper = pos.above();
        FluidState fluidAboveState = level.getFluidState(upper);
        // Source water is kept because removing it would delete water the world holds. Only
        // flowing water is cleared.
        if (fluidAboveState.is(FluidTags.WATER) && !fluidAboveState.isSource()) {
            level.setBlock(upper, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * On removal, schedules a fluid tick for any fluid in the ghost cell and
     * updates the neighbours of the ghost cell.
     */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level,
                                               BlockPos pos, boolean movedByPiston) {
        BlockPos upper = pos.above();
        FluidState fluidAboveState = level.getFluidState(upper);
        // Empty fluid gets no tick. Any fluid present is rescheduled so it can flow into the space
        // the door leaves behind.
        if (!fluidAboveState.isEmpty()) {
            level.scheduleTick(upper, fluidAboveState.getType(),
                    fluidAboveState.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(upper, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    /**
     * Server-side: clears replaceable blocks and non-source water from the
     * ghost cell after placement.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // Server only, because the ghost cell is changed with setBlock.
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos upper = pos.above();
        BlockState upperState = level.getBlockState(upper);
        // Fluid-holding replaceables are skipped here; the water step that follows decides what
        // happens to them.
        if (!upperState.isAir()
                && upperState.getFluidState().isEmpty()
                && upperState.canBeReplaced()) {
            level.setBlock(upper, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening
                ? CyreBexMod.REINFORCED_JUNGLE_DOOR_OPEN
                : CyreBexMod.REINFORCED_JUNGLE_DOOR_CLOSE;
        // Pitch is taken evenly from 0.9 to 1.0.
        float pitch = level.getRandom().nextFloat() * 0.1f + 0.9f;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0f, pitch);
    }

    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // The cell above counts as part of the door, so power next to the upper half also opens
        // it.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    // ─── Waterlogging ─────────────────────────────────────────────────────────────

    @Override
    public FluidState getFluidState(BlockState state) {
        // Fluid state follows the WATERLOGGED property only.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level,
                                     ScheduledTickAccess ticks, BlockPos pos,
                                     Direction directionToNeighbour, BlockPos neighbourPos,
                                     BlockState neighbourState, RandomSource random) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules water ticks so waterlogged water keeps flowing, as it does in vanilla
            // waterlogged blocks.
            ticks.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, ticks, pos, directionToNeighbour,
                neighbourPos, neighbourState, random);
    }

    // ─── Shape ────────────────────────────────────────────────────────────────────

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn for the block model; the block entity renderer draws the door.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean open = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
        if (open) {
            return switch (facing) {
                case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                case EAST -> OPEN_SHAPE_FACING_EAST;
                case WEST -> OPEN_SHAPE_FACING_WEST;
                // Every non-horizontal facing falls to the NORTH shape. FACING only holds
                // horizontal values.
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

    // ─── Block Entity ─────────────────────────────────────────────────────────────

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReinforcedJungleDoorBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Tick only on server.
        if (level.isClientSide()) return null;
        // The ticker is attached only for this door's block entity type.
        return createTickerHelper(type, CyreBexMod.REINFORCED_JUNGLE_DOOR_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, be) -> ReinforcedJungleDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, be));
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always drops exactly one door item, whatever the loot parameters say.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_JUNGLE_DOOR_ITEM));
    }
}
