/*
 * Implements a door that sits in one cell but whose outline and collision reach 32 pixels up into
 * the air cell above it, the "ghost cell"; players, explosions or redstone open and close it.
 * IS_POWERED alone means open. IS_INTERACTED marks a manual toggle, and LAST_REDSTONE_SIGNAL holds
 * the last sampled signal, so syncRedstoneState reacts only to signal edges and a manual toggle
 * stands until the next edge. syncRedstoneState runs from neighborChanged and, every five ticks,
 * from the block entity's server tick. Each state change pokes the ghost cell through
 * notifyGhostCellStateChanged, and placement, removal and ticking keep flowing water out of that
 * cell.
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

public class ReinforcedWarpedDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /**
     * 是否允许玩家右键开关门。
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;

    /**
     * 屏蔽门格所在空气格中的生物通视。
     */
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * Exposes the line-of-sight flag to code outside this class; as written it returns the
     * constant true.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER =
            LoggerFactory.getLogger("cyrebex/reinforced_warped_door");
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * True means the door is open: isOpen, getShape and the block entity's animation all read this
     * property, whatever set it.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set by player use and by setOpenState, which explosions also go through; only
     * syncRedstoneState clears it, when the signal changes.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    // 上次 tick 记录的红石信号
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // === 关闭形状：薄板贴前沿 ===
    private static final double FRONT_THICKNESS_PX = 3.0;
    /**
     * Pixels between the cell's front face and the closed slab; with the 3px thickness the slab
     * spans 1 to 4 px from the front edge.
     */
    private static final double FRONT_GAP_PX = 1.0;

    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    /**
     * Two cells high, so every shape built here also covers the ghost cell above the door.
     */
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Shapes are built once per horizontal facing and shared by every state; getShape only picks
     * among them.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /**
     * Builds the closed slab with the full 16px width and a 3px depth band set 1px in from the
     * front face. For NORTH, stepZ is -1, so the front is at z=0 and the band is z 1..4 px; for
     * SOUTH it is z 12..15 px. EAST gives x 12..15 px and WEST x 1..4 px.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        // 正方向 step < 0 表示前沿在方格最小边（north/west）
        final boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

        double depthMin = frontIsAtMinEdge ? FRONT_GAP_PX : (16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX);
        double depthMax = frontIsAtMinEdge ? (FRONT_GAP_PX + FRONT_THICKNESS_PX) : 16.0 - FRONT_GAP_PX;

        return depthOnZAxis
                ? Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0, WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0)
                : Shapes.box(depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0);
    }

    // === 开启形状：贴侧边 3px ===
    private static final double OPEN_WIDTH_PX = 3.0;
    /**
     * Pushes the open shape 1px away from the front, so on one side it sticks 1px into the
     * neighbouring cell.
     */
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Builds the open panel as a 3px strip at one end of the width axis, spanning the full depth
     * shifted 1px backwards. The end follows the facing's counter-clockwise neighbour: for NORTH
     * that is WEST with stepX -1, giving x 13..16 px and z 1..17 px; for SOUTH, EAST has stepX +1,
     * giving x 0..3 px and z -1..15 px.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        final boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

        // 宽度轴：在 facing 左手侧的对侧取 3px，另一边空出
        Direction left = facing.getCounterClockWise();
        // A negative sign puts the strip at the high end of the width axis, anything else at the
        // low end.
        int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();

        double widthMin = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;

        // 深度轴：整格深度，整体向后移 1px
        double depthMin, depthMax;
        if (frontIsAtMinEdge) {
            depthMin = OPEN_BACKWARD_SHIFT_PX;
            depthMax = WIDTH_MAX_PX + OPEN_BACKWARD_SHIFT_PX; // 17
        } else {
            depthMin = -OPEN_BACKWARD_SHIFT_PX;
            depthMax = WIDTH_MAX_PX - OPEN_BACKWARD_SHIFT_PX; // 15
        }

        return depthOnZAxis
                ? Shapes.box(widthMin / 16.0, 0.0, depthMin / 16.0, widthMax / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0)
                : Shapes.box(depthMin / 16.0, 0.0, widthMin / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, widthMax / 16.0);
    }

    public ReinforcedWarpedDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is closed, facing north, with no recorded signal, not interacted and
        // dry; getStateForPlacement overrides most of these on placement.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * simpleCodec builds the block from its Properties through this constructor, so the codec
     * carries nothing else.
     */
    public static final MapCodec<ReinforcedWarpedDoorBlock> CODEC = simpleCodec(ReinforcedWarpedDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // A signal at either the door or the cell above counts. LAST_REDSTONE_SIGNAL gets the same
        // value, so the first sync sees no edge and keeps this state.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only a water source counts: flowing water has a different fluid type, so it does not
        // waterlog the door.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // FACING is the opposite of the placer's horizontal look direction, so the door's front
        // faces the player who placed it.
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
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With the flag false the use returns PASS and falls through to other handling.
        if (!ALLOW_PLAYER_INTERACTION) {
            return InteractionResult.PASS;
        }

        // Only the server changes state; the client returns SUCCESS as well, so both sides report
        // the use as handled.
        if (!level.isClientSide()) {
            toggleByInteraction(level, pos, state, player);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Flips open/closed and marks the state as interacted but leaves LAST_REDSTONE_SIGNAL alone,
     * so the door stays as set until the signal next changes. Example: closed and unpowered, a
     * click opens it; polling then sees powered false equal to last false and does nothing.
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

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        // Server only, since destroyBlock and syncRedstoneState change the world.
        if (level.isClientSide()) return;

        // Losing the support below, or a non-replaceable block appearing above, breaks the door
        // with drops instead of syncing.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }

        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // An explosion only toggles the door when neither the door nor the cell above has a
        // signal. setOpenState marks the change as interacted, so it lasts until the next signal
        // edge.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean nowOpen = !isOpen(state);
            setOpenState(null, level, state, pos, nowOpen);
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    /**
     * Needs a sturdy top face below, and the cell above must be air, hold any fluid, or be
     * replaceable, because the door's shape extends into it.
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
        return aboveState.isAir()
                || !aboveState.getFluidState().isEmpty()
                || aboveState.canBeReplaced();
    }

    /**
     * Acts only on an edge: if the current signal equals LAST_REDSTONE_SIGNAL it returns at once,
     * so a manual toggle survives steady power. On an edge the door takes the signal as its open
     * state, IS_INTERACTED is cleared and the signal is stored. Example: opened by hand while
     * unpowered, power arrives; true differs from last false, the door stays open, interacted
     * becomes false, and no sound plays because oldPowered was already true.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        boolean lastSignal = state.getValue(LAST_REDSTONE_SIGNAL);

        if (powered == lastSignal) {
            return;
        }

        boolean oldPowered = state.getValue(IS_POWERED);
        boolean interacted = state.getValue(IS_INTERACTED);

        if (interacted) {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        }

        // The ghost cell is notified on every edge, even when the open state did not change.
        notifyGhostCellStateChanged(level, pos);

        // The sound and game event fire only when the door actually moved.
        if (powered != oldPowered) {
            playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Maps a door position, or the cell just above a door, to the door position, checking pos
     * first; returns null when neither holds a door.
     */
    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
            return pos;
        }
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
            return below;
        }
        return null;
    }

    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Does nothing when the door is already in the requested state, so repeated calls make no
     * sound or event. The entity may be null and is used only as the game event source.
     */
    public static void setOpenState(LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.getValue(IS_POWERED) == open) return;
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * Acts only when the cell above is air. Placing a level-0 light block and then air there, each
     * with UPDATE_ALL, sends two rounds of block updates from that cell and leaves it empty.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState ghostState = level.getBlockState(abovePos);
        if (!ghostState.isAir()) return;

        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the cell above but leaves a source block; runs at placement and
     * on each server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Once the door is gone, any fluid in the cell above gets a tick at its normal delay so it can
     * flow again, and that cell's neighbours are updated as if air changed there.
     */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);

        if (!fluidState.isEmpty()) {
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }

        level.updateNeighborsAt(abovePos, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Server only: clears replaceable content and flowing water from the cell above, both of
        // which canSurvive allows at placement.
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    /**
     * Removes a replaceable block with no fluid from the cell above; air, fluids and
     * non-replaceable blocks stay.
     */
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        if (!aboveState.isAir() && aboveState.getFluidState().isEmpty() && aboveState.canBeReplaced()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent soundEvent = opening
                ? CyreBexMod.REINFORCED_WARPED_DOOR_OPEN
                : CyreBexMod.REINFORCED_WARPED_DOOR_CLOSE;
        // Pitch falls in [0.9, 1.0); a null player sends the sound to every nearby player,
        // including the one who caused it.
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, soundEvent, SoundSource.BLOCKS, 1.0F, pitch);
    }

    /**
     * Power reaching the cell above counts the same as power at the door itself.
     */
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // While waterlogged, each neighbour change schedules a water tick so the water can spread.
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // No static block model is drawn; the visible door comes from the GeckoLib-animated block
        // entity.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Picks one of eight prebuilt shapes by open state and facing. FACING only holds
        // horizontal values, so each default branch is reached only for NORTH.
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

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReinforcedWarpedDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker on the client; createTickerHelper yields one only when the given type is this
        // mod's door block entity type.
        if (level.isClientSide()) return null;
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_WARPED_DOOR_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, tickEntity) ->
                        ReinforcedWarpedDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
        );
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always drops exactly one door item, without consulting the loot table.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_WARPED_DOOR_ITEM));
    }
}
