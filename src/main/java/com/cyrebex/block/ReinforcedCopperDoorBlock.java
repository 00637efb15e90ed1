/*
 * Defines an invisible, two-block-tall copper door that occupies one real cell and treats the cell
 * above it as a "ghost cell" that must stay clear. The open flag IS_POWERED follows redstone edges
 * read from both cells through syncRedstoneState, which neighborChanged and the block entity's
 * periodic tick both call. Explosions, and player use when that is enabled, can override the flag
 * through IS_INTERACTED until the next signal edge. Each state change pokes the ghost cell so its
 * neighbours update, plays a sound and emits a game event. Collision comes from four precomputed
 * closed boxes and four open boxes, chosen by FACING.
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

public class ReinforcedCopperDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    // Toggle to disable interaction logic.
    private static final boolean ALLOW_PLAYER_INTERACTION = false;
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    // Whether the ghost cell above the door blocks mob line of sight.
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_copper_door");
    // Horizontal facing direction of the door.
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    // IS_POWERED means "open".
    //
    // Redstone edges sync it to (hasNeighborSignal(pos) || hasNeighborSignal(pos.above())),
    // and setOpenState(...) can force it. It also selects the collision shape.
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set by every toggle that does not come from redstone and cleared on the next redstone edge;
     * the open flag itself never reads it.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Remembers the combined signal seen at the last sync, so syncRedstoneState reacts only to a
     * change in the signal and not to its level; a manual toggle therefore lasts until the signal
     * flips.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // Collision thickness of the closed door.
    private static final double FRONT_THICKNESS_PX = 3.0;
    // Gap from the facing face (the side where block-interaction happens).
    private static final double FRONT_GAP_PX = 1.0;
    // Door width: the full block width.
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    // Door height: cover two blocks.
    // Bottom = ground level (y = 0), top = 2 blocks above (y = 32).
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Built once at class load. For example, NORTH gives x 0..16, y 0..32 and z 1..4 pixels, and
     * SOUTH gives z 12..15, so each slab sits one pixel inside its facing side.
     */
    private static final VoxelShape SHAPE_FACING_NORTH =
            buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH =
            buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST =
            buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST =
            buildFrontAlignedShape(Direction.WEST);

    /**
     * Works in pixels along the axis of facing, then divides by 16 for block units; the 32-pixel
     * height makes the box reach into the cell above.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        boolean facingOnZAxis = facing.getAxis() == Direction.Axis.Z;
        // A negative step puts the facing side at the low coordinate, so the slab is measured up
        // from 0; otherwise it is measured back from 16.
        boolean frontAtMin = (facingOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        // Build collision on the front layer only, then shift by one pixel away from the front.
        double frontMin = frontAtMin
                ? FRONT_GAP_PX
                : 16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX;
        double frontMax = frontAtMin
                ? FRONT_GAP_PX + FRONT_THICKNESS_PX
                : 16.0 - FRONT_GAP_PX;
        double minX;
        double maxX;
        double minY = 0.0;
        double maxY = HEIGHT_MAX_PX;
        double minZ;
        double maxZ;
        if (facingOnZAxis) {
            minX = WIDTH_MIN_PX;
            maxX = WIDTH_MAX_PX;
            minZ = frontMin;
            maxZ = frontMax;
        } else {
            minX = frontMin;
            maxX = frontMax;
            minZ = WIDTH_MIN_PX;
            maxZ = WIDTH_MAX_PX;
        }
        return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    // Open shape: a 3px wide panel along one side, spanning the full block depth shifted by 1px.
    private static final VoxelShape OPEN_SHAPE_FACING_NORTH =
            buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH =
            buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST =
            buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST =
            buildOpenAlignedShape(Direction.WEST);

    /**
     * These are compile-time constants, so the open shapes initialised above already see 3 and 1
     * even though they are declared later; turning them into non-constant expressions would build
     * those shapes with 0.
     */
    private static final double OPEN_WIDTH_PX = 3.0;
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean facingOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontAtMin = (facingOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        // This lateral direction uses NORTH-like grid coordinates:
        // +X -> EAST, -X -> WEST, +Z -> SOUTH, -Z -> NORTH.
        Direction lateralDirection = facing.getCounterClockWise();
        // Worked example: NORTH turns counter-clockwise to WEST, whose X step is -1, so the panel
        // spans x 13..16; the front is at low Z, so depth runs z 1..17. SOUTH turns to EAST, which
        // gives x 0..3 and z -1..15.
        int lateralAlongWidthSign = facingOnZAxis ? lateralDirection.getStepX() : lateralDirection.getStepZ();

        // A negative lateral sign puts the panel at [13,16], otherwise at [0,3].
        double widthMin = lateralAlongWidthSign < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        double widthMax = lateralAlongWidthSign < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;

        double depthMin;
        double depthMax;
        // Depth covers a full 16 pixels shifted one pixel away from the facing side, so the open
        // panel reaches one pixel into the block behind the door.
        if (frontAtMin) {
            depthMin = OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0 + OPEN_BACKWARD_SHIFT_PX;
        } else {
            depthMin = -OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0 - OPEN_BACKWARD_SHIFT_PX;
        }
        double minX;
        double maxX;
        double minZ;
        double maxZ;
        if (facingOnZAxis) {
            minX = widthMin;
            maxX = widthMax;
            minZ = depthMin;
            maxZ = depthMax;
        } else {
            minX = depthMin;
            maxX = depthMax;
            minZ = widthMin;
            maxZ = widthMax;
        }
        double minY = 0.0;
        double maxY = HEIGHT_MAX_PX;
        return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    public ReinforcedCopperDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Defaults to a closed, dry, north-facing door with no manual override and no remembered
        // signal.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * Rebuilds the block from its properties alone, because the constructor takes nothing else.
     */
    public static final MapCodec<ReinforcedCopperDoorBlock> CODEC = simpleCodec(ReinforcedCopperDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> builder) {
        // Every property set with setValue elsewhere must be listed here, or setValue throws for
        // that property.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Seeds both the open flag and the remembered signal from the current signal, so the first
        // sync sees no edge and plays no sound.
        boolean hasSignal = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only still water has the type Fluids.WATER; flowing water is a different type, so
        // placing into it leaves the door dry.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // Facing is the opposite of the placer's horizontal look direction, so the front of the
        // door faces the player.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, hasSignal)
                .setValue(LAST_REDSTONE_SIGNAL, hasSignal)
                .setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING changes; the shapes follow because getShape looks them up by FACING.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

        @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // While the flag is false, every use returns PASS before the client check, and the toggle
        // path below is never reached.
        if (!ALLOW_PLAYER_INTERACTION) {
            return InteractionResult.PASS;
        }
        // The client only reports success; the state change happens on the server and reaches
        // clients through setBlock.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Re-reads the state at the resolved cell instead of trusting the state argument; null
        // means neither this cell nor the one below holds the door.
        BlockPos targetPos = resolveGhostAwarePos(level, pos);
        if (targetPos == null) {
            return InteractionResult.PASS;
        }
        toggleByInteraction(level, targetPos, level.getBlockState(targetPos), player);
                return InteractionResult.CONSUME;
    }

    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        // Flips the current open flag and marks the change as manual, which holds until the next
        // redstone edge.
        boolean newOpen = !state.getValue(IS_POWERED);
        BlockState newState = state.setValue(IS_POWERED, newOpen).setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
                notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, newOpen ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, newOpen);
    }

        @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   Orientation wireOrientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, wireOrientation, movedByPiston);
        if (level.isClientSide()) {
            return;
        }
        // Losing the sturdy block below, or a non-replaceable block in the upper cell, destroys
        // the door with drops before any redstone handling.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        syncRedstoneState(level, pos, state);
    }

        @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion,
                                  BiConsumer<ItemStack, BlockPos> onHit) {
        // While either cell receives a signal the explosion leaves the door alone; otherwise it
        // flips it, so a closed, unpowered door opens and keeps IS_INTERACTED until the signal
        // next changes.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean newOpen = !isOpen(state);
            setOpenState(null, level, state, pos, newOpen);
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    /**
     * Needs a sturdy top face below, and an upper cell that is air, holds any fluid or is
     * replaceable; neighborChanged breaks the door when this fails.
     */
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        if (!belowState.isFaceSturdy(level, below, Direction.UP)) {
            return false;
        }

        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        return aboveState.isAir()
                || !aboveState.getFluidState().isEmpty()
                || aboveState.canBeReplaced();
    }

    /**
     * Works on edges: it acts only when the combined signal differs from LAST_REDSTONE_SIGNAL.
     * Example: a closed door opened by hand has open true, interacted true and last false; when a
     * signal arrives, open stays true, interacted clears, last becomes true, and no sound plays
     * because the open flag did not change.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean hasSignal = hasRedstoneSignalIncludingGhostCell(level, pos);
        boolean lastSignal = state.getValue(LAST_REDSTONE_SIGNAL);

        if (hasSignal == lastSignal) {
            return;
        }

        boolean oldOpen = state.getValue(IS_POWERED);
        // Both branches write the signal into IS_POWERED and LAST_REDSTONE_SIGNAL; this branch
        // also drops the manual-override mark.
        if (state.getValue(IS_INTERACTED)) {
            BlockState cleared = state.setValue(IS_POWERED, hasSignal)
                    .setValue(IS_INTERACTED, false).setValue(LAST_REDSTONE_SIGNAL, hasSignal);
            level.setBlock(pos, cleared, Block.UPDATE_ALL);
        } else {
            BlockState synced = state.setValue(IS_POWERED, hasSignal).setValue(LAST_REDSTONE_SIGNAL, hasSignal);
            level.setBlock(pos, synced, Block.UPDATE_ALL);
        }

        // The ghost cell is poked on every edge, even when the open flag stays the same.
        notifyGhostCellStateChanged(level, pos);
        if (hasSignal != oldOpen) {
            playDoorSound(level, pos, hasSignal);
            level.gameEvent(null, hasSignal ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            return pos;
        }
        BlockPos lower = pos.below();
        if (level.getBlockState(lower).is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            return lower;
        }
        return null;
    }

    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Forces the open flag with no redstone involved; it returns without update, sound or event
     * when the flag already matches. It sets IS_INTERACTED but leaves LAST_REDSTONE_SIGNAL alone,
     * so the forced state lasts until the signal next changes. The entity may be null.
     */
    public static void setOpenState(LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean newOpen) {
        boolean oldOpen = state.getValue(IS_POWERED);
        if (oldOpen == newOpen) {
            return;
        }
        BlockState newState = state.setValue(IS_POWERED, newOpen).setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
                notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, newOpen);
        level.gameEvent(entity, newOpen ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        // Does nothing unless the upper cell is air, so water, plants or any other content there
        // gets no update.
        if (!level.getBlockState(above).isAir()) {
            return;
        }
        // Produce a short-lived change event without leaving a lingering block in the ghost cell.
        BlockState lightState = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        // Setting a level-0 light block and then air, both with UPDATE_ALL, makes two changes at
        // the upper cell, so the blocks around it receive neighbour updates while the cell still
        // ends as air.
        level.setBlock(above, lightState, Block.UPDATE_ALL);
        level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes only flowing water; a source block stays, so a door placed under still water keeps
     * it above.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        FluidState fluid = level.getFluidState(above);
        if (fluid.is(FluidTags.WATER) && !fluid.isSource()) {
            level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        BlockPos above = pos.above();
        // When the door goes away, any fluid above gets a scheduled tick so it re-evaluates its
        // flow, and the neighbours of the upper cell are updated before the normal removal updates
        // around the door's cell.
        FluidState fluid = level.getFluidState(above);
        if (!fluid.isEmpty()) {
            level.scheduleTick(above, fluid.getType(), fluid.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(above, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Server only, so the clearing happens once and reaches clients through setBlock.
        if (!level.isClientSide()) {
            // The ghost cell is implicit in this block: clear any non-fluid replaceable block
            // in the upper cell after placement.
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    /**
     * Uses setBlock rather than destroyBlock, so removed plants or snow drop nothing.
     */
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        if (aboveState.isAir()) {
            return;
        }
        // Do not overwrite fluids here; water handling is handled separately.
        if (!aboveState.getFluidState().isEmpty()) {
            return;
        }
        // Respect vanilla replaceable rules (e.g. grass, flowers, snow layer, etc.).
        if (!aboveState.canBeReplaced()) {
            return;
        }
        level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Pitch falls in [0.9, 1.0); with a null player, playSound sends the sound to every nearby
     * player, including the one who caused it.
     */
    public static void playDoorSound(Level level, BlockPos pos, boolean newOpen) {
        SoundEvent sound = newOpen ? CyreBexMod.REINFORCED_COPPER_DOOR_OPEN : CyreBexMod.REINFORCED_COPPER_DOOR_CLOSE;
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    /**
     * True when either the door's cell or the upper cell receives power from any side.
     */
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports still source water, with falling set to false.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess,
            BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState,
            RandomSource random) {
        if (state.getValue(WATERLOGGED)) {
            // Scheduling a water tick on each neighbour change lets the held water spread, as
            // vanilla waterlogged blocks do.
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, directionToNeighbour, neighbourPos,
                neighbourState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // No block model is drawn; the state only supplies shapes and data for the animated block
        // entity.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // IS_POWERED picks the open or closed set; the default branch covers NORTH, because FACING
        // only takes horizontal values. With no separate override, this shape also serves for
        // collision.
        boolean powered = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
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

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each door gets a block entity that carries its animation and its server tick.
        return new ReinforcedCopperDoorBlockEntity(pos, state);
    }

    // Server-side ticker keeps ghost-cell water and redstone state in sync.
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level,
            BlockState state,
            BlockEntityType<T> blockEntityType
    ) {
        // No ticker on the client, so water clearing and signal polling run only on the server.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns null when the given type is not the door's block entity type.
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_COPPER_DOOR_BLOCK_ENTITY,
                (lvl, pos, st, be) -> ReinforcedCopperDoorBlockEntity.serverTick(lvl, pos, st, be)
        );
    }

    @Override
    protected java.util.List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always exactly one door item, whatever the loot parameters hold.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_COPPER_DOOR_ITEM));
    }

}
