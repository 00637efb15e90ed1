/*
 * Defines a two-block-tall door whose open state is the IS_POWERED property; its animated block
 * entity draws it, and this class supplies shapes, placement, survival and redstone rules.
 * Redstone only acts on changes: syncRedstoneState runs from neighborChanged and every fifth
 * server tick of the block entity. It compares the signal at the door or the cell above with
 * LAST_REDSTONE_SIGNAL, and copies it into IS_POWERED only when the two differ. setOpenState, used
 * by explosions, flips the door without touching that remembered signal, so the flip holds until
 * the next signal change. The cell above acts as the upper half: placement clears it, and each
 * state change sends it block updates.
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
 * Reinforced Diamond Door — "invisible model" edition:
 *
 * - Renders ONLY the GeckoLib model (.geo + texture).
 * - Uses RenderShape.INVISIBLE so Minecraft never draws any vanilla geometry for it.
 * - Kept logic: double-height open/close door behavior + redstone behavior + interaction type.
 *
 * Shapes:
 * - Closed: a 3px-thick, two-block-high slab one pixel behind the front face.
 * - Open (IS_POWERED=true): a 3px-wide, two-block-high panel along one side edge.
 */
public class ReinforcedDiamondDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /**
     * Chooses what useWithoutItem returns, SUCCESS when true and PASS when false; neither path
     * changes the door's state.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = false;
    /**
     * Only exposed through blockMobLineOfSightThroughGhostCell; nothing else in this class reads
     * it.
     */
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_diamond_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Holds whether the door is open (isOpen reads it); it selects the open or closed shape and
     * sets which way the block entity's animation runs.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set to true by setOpenState for non-redstone changes and cleared by syncRedstoneState on the
     * next change of redstone signal.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The signal syncRedstoneState last acted on; comparing against it means only signal changes
     * move the door, so a door flipped by other means stays that way while the signal holds
     * steady.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    /** CLOSED model/collision thickness and its gap from the front face. */
    private static final double FRONT_THICKNESS_PX = 3.0;
    /**
     * With the 3px thickness this puts the closed slab 1px in from the front face, e.g. pixels 1
     * to 4 when the front is at 0, or 12 to 15 when it is at 16.
     */
    private static final double FRONT_GAP_PX = 1.0;

    /**
     * The closed slab spans the full 16px width; 32px of height makes both the closed and open
     * shapes reach into the block above.
     */
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    // ===== Closed-state model bounds =====
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /**
     * Builds the closed slab for one facing; a negative step along the facing's own axis means the
     * front lies at coordinate 0. NORTH: Z step -1, so depth is 1..4px and the box is x 0..1, y
     * 0..2, z 1/16..4/16. SOUTH: step +1 gives depth 16-1-3 = 12..15. EAST and WEST put the same
     * depth range on x instead.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        final boolean zAxisDepth = facing.getAxis() == Direction.Axis.Z;
        final int depthStep = zAxisDepth ? facing.getStepZ() : facing.getStepX();
        final boolean frontMin = depthStep < 0;

        final double depthMin = frontMin
                ? (0.0 + FRONT_GAP_PX)
                : (16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX);
        final double depthMax = depthMin + FRONT_THICKNESS_PX;

        if (zAxisDepth) {
            return Shapes.box(
                    WIDTH_MIN_PX / 16.0,
                    0.0,
                    depthMin / 16.0,
                    WIDTH_MAX_PX / 16.0,
                    HEIGHT_MAX_PX / 16.0,
                    depthMax / 16.0
            );
        } else {
            // For EAST and WEST the depth range goes on x and the full width on z.
            return Shapes.box(
                    depthMin / 16.0,
                    0.0,
                    WIDTH_MIN_PX / 16.0,
                    depthMax / 16.0,
                    HEIGHT_MAX_PX / 16.0,
                    WIDTH_MAX_PX / 16.0
            );
        }
    }

    // Open-state model is a thin panel along one side edge.
    // We also use it as the OPEN collision shape so entities can pass through.
    private static final double OPEN_WIDTH_PX = 3.0;
    /**
     * Pushes the panel's full 16px depth one pixel back, so it spans 1..17 or -1..15 and sticks
     * one pixel out of the cell on the side away from the front.
     */
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Builds the open side panel for one facing. NORTH: left is WEST, X step -1, so width is 16-3
     * = 13..16px (the east edge) and, with the front at z 0, depth is 1..17px. SOUTH: left is
     * EAST, width 0..3, depth -1..15. EAST: left is NORTH, giving z 13..16 and x -1..15. WEST
     * gives z 0..3 and x 1..17.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        final boolean zAxisDepth = facing.getAxis() == Direction.Axis.Z;
        final int depthStep = zAxisDepth ? facing.getStepZ() : facing.getStepX();
        final boolean frontMin = depthStep < 0;

        // The panel sits on the edge opposite the facing's counter-clockwise side.
        final Direction left = facing.getCounterClockWise();
        // Reads the left side's step on the width axis, the horizontal axis the facing does not
        // use.
        final int leftStep = zAxisDepth ? left.getStepX() : left.getStepZ();
        final double widthMin = leftStep < 0 ? (WIDTH_MAX_PX - OPEN_WIDTH_PX) : WIDTH_MIN_PX;
        final double widthMax = leftStep < 0 ? WIDTH_MAX_PX : (WIDTH_MIN_PX + OPEN_WIDTH_PX);

        // Full block depth, shifted one pixel away from the front face.
        final double depthMin = frontMin ? OPEN_BACKWARD_SHIFT_PX : -OPEN_BACKWARD_SHIFT_PX;
        final double depthMax = depthMin + 16.0;

        if (zAxisDepth) {
            return Shapes.box(
                    widthMin / 16.0,
                    0.0,
                    depthMin / 16.0,
                    widthMax / 16.0,
                    HEIGHT_MAX_PX / 16.0,
                    depthMax / 16.0
            );
        } else {
            return Shapes.box(
                    depthMin / 16.0,
                    0.0,
                    widthMin / 16.0,
                    depthMax / 16.0,
                    HEIGHT_MAX_PX / 16.0,
                    widthMax / 16.0
            );
        }
    }

    /**
     * The default state is a closed, dry door facing north whose remembered signal is off.
     */
    public ReinforcedDiamondDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Rebuilds the block from its properties alone.
     */
    public static final MapCodec<ReinforcedDiamondDoorBlock> CODEC = simpleCodec(ReinforcedDiamondDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property passed to setValue in this class must be listed here; setValue on an
        // unlisted property throws.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Checks power at the door cell and at the cell above, so a door placed beside an active
        // signal starts open.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Waterlogged only when placed into a water source block.
        boolean isSolidWater = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

        // The door faces back toward the placing player; LAST_REDSTONE_SIGNAL is seeded with the
        // same value as IS_POWERED, so the first syncRedstoneState call sees no change and leaves
        // the door as placed.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, powered)
                .setValue(LAST_REDSTONE_SIGNAL, powered)
                .setValue(WATERLOGGED, isSolidWater);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING turns; the open flag, remembered signal and water state carry over.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return ALLOW_PLAYER_INTERACTION ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    @SuppressWarnings("unused")
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        boolean opened = !state.getValue(IS_POWERED);

        // Set interaction flag + powered state together
        BlockState newState = state.setValue(IS_POWERED, opened).setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);

        notifyGhostCellStateChanged(level, pos);

        level.gameEvent(player, opened ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, opened);
    }

    @Override
    protected void neighborChanged(
            BlockState state,
            Level level,
            BlockPos pos,
            Block neighborBlock,
            Orientation orientation,
            boolean movedByPiston
    ) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        // Survival and redstone are handled on the server only; clients receive the results
        // through the UPDATE_ALL writes.
        if (level.isClientSide()) return;

        // If the support below is gone or the upper cell is taken, the door is destroyed with
        // drops and the method returns before the redstone sync, which would otherwise write a
        // door state to a position that no longer holds the door.
        if (!this.canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }

        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(
            BlockState state,
            ServerLevel level,
            BlockPos pos,
            Explosion explosion,
            BiConsumer<ItemStack, BlockPos> onHit
    ) {
        // An explosion flips the door only while no signal reaches the door or the cell above, so
        // a powered door is not toggled; setOpenState leaves LAST_REDSTONE_SIGNAL alone, so the
        // flipped state lasts until the next signal change.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean shouldBeOpen = !isOpen(state);

            // Swap the state by passing null as the LivingEntity
            setOpenState(null, level, state, pos, shouldBeOpen);
        }
        // The base explosion handling runs after any flip.
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The door needs a sturdy top face below it and an upper cell that is air, holds any fluid
        // or can be replaced; a solid block placed above makes this fail, and a later
        // neighborChanged then breaks the door.
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);
        if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) return false;

        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        return aboveState.isAir() || !aboveState.getFluidState().isEmpty() || aboveState.canBeReplaced();
    }

    /**
     * Returns at once when the current signal equals LAST_REDSTONE_SIGNAL, so a steady signal
     * never undoes a flip by other means. Example: a door opened by an explosion with no power
     * (IS_POWERED true, LAST false) then receives a signal; true differs from false, so IS_POWERED
     * is written true, IS_INTERACTED cleared and LAST set true, and because the door was already
     * open no sound or game event plays.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean hasRedstoneSignal = hasRedstoneSignalIncludingGhostCell(level, pos);
        if (hasRedstoneSignal == state.getValue(LAST_REDSTONE_SIGNAL)) return;
        // Check if it was opened by redstone or a player
        boolean wasInteracted = state.getValue(IS_INTERACTED);
        boolean previousPowered = state.getValue(IS_POWERED);

        // A redstone change always overrides a manual toggle
        if (wasInteracted) {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, hasRedstoneSignal)
                    .setValue(IS_INTERACTED, false) // Clear the flag once redstone resumes control
                    .setValue(LAST_REDSTONE_SIGNAL, hasRedstoneSignal), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, hasRedstoneSignal)
                    .setValue(LAST_REDSTONE_SIGNAL, hasRedstoneSignal), Block.UPDATE_ALL);
        }

        // The upper cell gets updates on every signal change even when the open state stays the
        // same; sound and game event follow only when it changed.
        notifyGhostCellStateChanged(level, pos);
        if (hasRedstoneSignal != previousPowered) {
            playDoorSound(level, pos, hasRedstoneSignal);
            level.gameEvent(null, hasRedstoneSignal ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /** Resolves a door position (handles lower/upper half). Returns null if not this door. */
    @Nullable public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        // Checks the given cell, then the one below, so a position in the upper cell maps back to
        // the door's own cell.
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) return pos;
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) return below;
        return null;
    }

    /** Whether the door is currently open. */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Set the open/closed state, marking it as a manual (non-redstone) change.
     */
    public static void setOpenState(
            @Nullable LivingEntity entity,
            Level level,
            BlockState state,
            BlockPos pos,
            boolean open
    ) {
        // Does nothing when the door is already in the requested state, so repeated calls give no
        // sound or event.
        if (state.getValue(IS_POWERED) == open) return;

        // LAST_REDSTONE_SIGNAL is left untouched, so the next sync reacts only to an actual change
        // of signal.
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);

        playDoorSound(level, pos, open);

        // The entity may be null, as from onExplosionHit, and is passed on as the game event's
        // source.
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    // ── Ghost-cell block spawn ─────────────────────────────────────────────

    /**
     * When the door open/closed state changes, briefly place and remove a zero-level light block
     * in the cell above the door so that cell gets updated. Only done if that cell is air.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos ghost = pos.above();
        // Only an air cell is touched; any other content above the door is left as it is.
        if (!level.getBlockState(ghost).isAir()) return;

        BlockState tempFiller = Blocks.LIGHT.defaultBlockState()
                .setValue(LightBlock.LEVEL, 0);

        // Light goes in and air goes back out, each with UPDATE_ALL, so the cell ends as air but
        // its neighbors and clients see two updates; writing air alone to an air cell would change
        // nothing.
        level.setBlock(ghost, tempFiller, Block.UPDATE_ALL);
        level.setBlock(ghost, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Prevent non-source water from flowing into the ghost cell above the door. */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos ghost = pos.above();
        FluidState ghostFluid = level.getFluidState(ghost);
        // Source water is kept; only flowing water is replaced with air. This runs on every server
        // tick and after placement.
        if (ghostFluid.is(FluidTags.WATER) && !ghostFluid.isSource()) {
            level.setBlock(ghost, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Once the door is gone, any fluid in the upper cell is rescheduled with its normal tick
        // delay so it starts flowing again, and the cells around the upper cell get a neighbor
        // update as if air had changed there.
        BlockPos ghost = pos.above();
        FluidState fluid = level.getFluidState(ghost);
        if (!fluid.isEmpty()) {
            level.scheduleTick(ghost, fluid.getType(), fluid.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(ghost, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The cleanup below runs on the server only, after the base placement handling.
        if (level.isClientSide()) return;
        // Clear replaceable content and flowing water from the cell above the door.
        cyrebex$breakReplaceableGhostCellContent(level, pos);
        clearNonSourceGhostWater(level, pos);
    }

    /**
     * Clears the upper cell only when it is not air, holds no fluid and can be replaced; it is set
     * to air directly, so nothing drops, and fluid-holding content is left to
     * clearNonSourceGhostWater.
     */
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos ghost = pos.above();
        BlockState ghostState = level.getBlockState(ghost);
        if (!ghostState.isAir() && ghostState.getFluidState().isEmpty() && ghostState.canBeReplaced(
        )) {
            level.setBlock(ghost, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /** Play the reinforced diamond door open/close sound. */
    public static void playDoorSound(Level level, BlockPos pos, boolean opened) {
        SoundEvent sound = opened ? CyreBexMod.REINFORCED_DIAMOND_DOOR_OPEN : CyreBexMod.REINFORCED_DIAMOND_DOOR_CLOSE;
        float pitch = (level.getRandom().nextFloat() * 0.1F) + 0.9F; // 0.9 to 1.0 pitch
        // A null player sends the sound to every nearby player, at full volume from the door's
        // position.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    // ================= HELPERS =================

    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // Power into either the door cell or the cell above counts, so redstone beside the upper
        // half also opens the door; placement, explosions and the sync all use this check.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    // ================= WATERLOGGABLE HELPERS =================

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports a still water source; otherwise it defers to the base fluid
        // state.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        if (state.getValue(WATERLOGGED)) {
            // Scheduling a water tick lets the water held in a waterlogged door spread after a
            // neighbor's shape changes.
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }
    // ================= RENDER / COLLISION / PICKING =================

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Always use defined custom model shapes (no default block or full fat boxes)
        boolean powered = state.getValue(IS_POWERED);
        // Picks one of eight prebuilt shapes by open flag and facing; the default arm covers
        // NORTH, the only horizontal facing not listed.
        Direction facing = state.getValue(FACING);

        // If powered, use the open-door side panel.
        if (powered) {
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

    // ================= BLOCK ENTITY =================

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each door gets its own block entity, which holds the animation cache and receives the
        // server tick.
        return new ReinforcedDiamondDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level,
            BlockState state,
            BlockEntityType<T> blockEntityType
    ) {
        // No ticker on the client, so water clearing and redstone polling run only on the server.
        if (level.isClientSide()) return null;

        // createTickerHelper gives the ticker only when the requested type is the door's
        // registered block entity type.
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_DIAMOND_DOOR_BLOCK_ENTITY,
                (lvl, pos, st, be) -> ReinforcedDiamondDoorBlockEntity.serverTick(lvl, pos, st, be)
        );
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always exactly one door item, whatever the loot parameters or block state.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_DIAMOND_DOOR_ITEM));
    }
}
