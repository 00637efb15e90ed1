/*
 * Implements a two-cell-tall door block that rests on a sturdy floor and treats the cell above it
 * as a "ghost cell": its 32px shape reaches into that cell, and the cell must stay air, fluid or
 * replaceable. Open or closed is stored in IS_POWERED. Redstone at either cell is compared with
 * LAST_REDSTONE_SIGNAL, so only a change in signal moves the door, while an explosion flips it and
 * sets IS_INTERACTED. Each state change briefly pokes an empty ghost cell so its neighbours
 * update. The block entity's server ticker re-runs the redstone sync and ghost-water cleanup
 * alongside neighborChanged.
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

public class ReinforcedNetheriteDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /**
     * While false, useWithoutItem returns PASS before any state is read, so right-clicks never
     * move the door.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = false;
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * Public read access to the constant flag below, which this file itself does not read.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_netherite_door");
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Holds the open flag, not the raw redstone level: explosions and setOpenState can set it true
     * with no signal present.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set to true whenever the door is toggled other than by redstone, and reset to false by the
     * next redstone change in syncRedstoneState.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The signal value seen at the last sync; because only a difference from it triggers a change,
     * a steady signal does not undo an explosion toggle.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // 形状尺寸（像素，1 格 = 16px）；门高 32px，即碰撞/轮廓覆盖本格和上方的幽灵格（y 0-2）。
    private static final double FRONT_THICKNESS_PX = 3.0D;
    private static final double FRONT_GAP_PX = 1.0D;
    private static final double WIDTH_MIN_PX = 0.0D;
    private static final double WIDTH_MAX_PX = 16.0D;
    private static final double HEIGHT_MAX_PX = 32.0D;

    /**
     * Built once at class load and picked by getShape, so no shape is allocated per query.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    // 关闭状态：整宽、3px 厚的板，距朝向一侧的边缘 1px。
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        // NORTH has stepZ -1, so the front is at the min edge and the slab spans z 1..4 px; SOUTH
        // gives 16-1-3=12, so z 12..15 px.
        final boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        final double depthMinP = frontIsAtMinEdge ? FRONT_GAP_PX : (16.0D - FRONT_GAP_PX - FRONT_THICKNESS_PX);
        final double depthMaxP = frontIsAtMinEdge ? (FRONT_GAP_PX + FRONT_THICKNESS_PX) : (16.0D - FRONT_GAP_PX);

        if (depthOnZAxis) {
            // Full 0..16 px on the width axis and 0..2 blocks tall, so the ghost cell is covered
            // too.
            return Shapes.box(WIDTH_MIN_PX / 16.0D, 0.0D, depthMinP / 16.0D, WIDTH_MAX_PX / 16.0D, HEIGHT_MAX_PX / 16.0D, depthMaxP / 16.0D);
        }
        return Shapes.box(depthMinP / 16.0D, 0.0D, WIDTH_MIN_PX / 16.0D, depthMaxP / 16.0D, HEIGHT_MAX_PX / 16.0D, WIDTH_MAX_PX / 16.0D);
    }

    private static final double OPEN_WIDTH_PX = 3.0D;
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0D;

    // 开启状态：3px 宽、沿深度方向 16px 的侧板，贴在宽度方向的一侧，并沿深度方向向后错开 1px。
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        final boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        final Direction left = facing.getCounterClockWise();
        // Worked values: NORTH turns to WEST (stepX -1), giving x 13..16 px; SOUTH turns to EAST
        // (+1), giving x 0..3; EAST turns to NORTH (stepZ -1), giving z 13..16; WEST turns to
        // SOUTH, giving z 0..3.
        final int leftStep = depthOnZAxis ? left.getStepX() : left.getStepZ();
        // The open slab sits on whichever width edge the counter-clockwise side points to.
        final double widthMin = leftStep < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        final double widthMax = leftStep < 0 ? WIDTH_MAX_PX : WIDTH_MIN_PX + OPEN_WIDTH_PX;
        final double depthMin;
        final double depthMax;
        // The 16px depth is shifted 1px away from the front, so the shape pokes 1px out of the
        // cell's back face: NORTH gives z 1..17 px, SOUTH gives -1..15 px.
        if (frontIsAtMinEdge) {
            depthMin = OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0D + OPEN_BACKWARD_SHIFT_PX;
        } else {
            depthMin = -OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0D - OPEN_BACKWARD_SHIFT_PX;
        }
        if (depthOnZAxis) {
            return Shapes.box(widthMin / 16.0D, 0.0D, depthMin / 16.0D, widthMax / 16.0D, HEIGHT_MAX_PX / 16.0D, depthMax / 16.0D);
        }
        return Shapes.box(depthMin / 16.0D, 0.0D, widthMin / 16.0D, depthMax / 16.0D, HEIGHT_MAX_PX / 16.0D, widthMax / 16.0D);
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    public ReinforcedNetheriteDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Closed, facing north, unpowered and dry until placement or redstone changes it.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * simpleCodec rebuilds the block from its Properties alone; the block has no other constructor
     * data.
     */
    public static final MapCodec<ReinforcedNetheriteDoorBlock> CODEC = simpleCodec(ReinforcedNetheriteDoorBlock::new);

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
        // The signal is read at placement so that a door placed next to a powered source starts
        // open, and LAST_REDSTONE_SIGNAL is stored equal to it so the first sync sees no change.
        final boolean isPowered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        final boolean isWaterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // The opposite of the placer's horizontal look, so the front faces the player.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, isPowered)
                .setValue(LAST_REDSTONE_SIGNAL, isPowered)
                .setValue(WATERLOGGED, isWaterlogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!ALLOW_PLAYER_INTERACTION) {
            return InteractionResult.PASS;
        }
        // The client only reports success; the state change happens on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        toggleByInteraction(level, pos, state, player);
        return InteractionResult.CONSUME;
    }

    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        // Flips the open flag and marks the door as interacted, so redstone takes over again only
        // at its next signal change.
        final boolean isPowered = !state.getValue(IS_POWERED);
        level.setBlock(pos, state.setValue(IS_POWERED, isPowered).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, isPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, isPowered);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        // After super, the survival check and sync run only on the server, so the client never
        // destroys the block or changes its state itself.
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        if (level.isClientSide()) {
            return;
        }
        // 失去支撑或上方幽灵格被占用时直接破坏（掉落物品）。
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        // Reached only when the door survives, so a door that was just destroyed is never synced.
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // Only explosions that may trigger blocks toggle the door. Because the new value is always
        // the opposite of the current one, setOpenState never takes its no-op exit here.
        if (explosion.canTriggerBlocks()) {
            // 有红石信号时不切换，保持红石控制的状态。
            if (!hasRedstoneSignalIncludingGhostCell(level, pos)) {
                boolean isOpen = !isOpen(state);
                setOpenState(null, level, state, pos, isOpen);
            }
        }
        // The default explosion handling still runs after any toggle.
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    /**
     * Needs a floor whose top face is sturdy, and a ghost cell that is air, holds any fluid, or is
     * replaceable. neighborChanged destroys the door with drops when either test fails.
     */
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        final BlockPos belowPos = pos.below();
        final BlockState belowState = level.getBlockState(belowPos);
        if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) return false;

        final BlockPos abovePos = pos.above();
        final BlockState aboveState = level.getBlockState(abovePos);
        return aboveState.isAir() || !aboveState.getFluidState().isEmpty() || aboveState.canBeReplaced();
    }

    /**
     * Worked trace: a closed door (LAST false) is opened by an explosion, giving IS_POWERED true
     * and IS_INTERACTED true. A signal then arrives: true differs from LAST false, so
     * IS_INTERACTED is cleared and LAST set true with no sound, because the door was already open.
     * When the signal drops, the door closes with sound.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        final boolean hasSignal = hasRedstoneSignalIncludingGhostCell(level, pos);
        final boolean hadSignal = state.getValue(LAST_REDSTONE_SIGNAL);
        if (hasSignal != hadSignal) {
            final boolean oldOpen = state.getValue(IS_POWERED);
            // Both branches give the same IS_POWERED and LAST_REDSTONE_SIGNAL, and IS_INTERACTED
            // ends false either way.
            final BlockState targetState = state.getValue(IS_INTERACTED)
                    ? state.setValue(IS_POWERED, hasSignal).setValue(IS_INTERACTED, false).setValue(LAST_REDSTONE_SIGNAL, hasSignal)
                    : state.setValue(IS_POWERED, hasSignal).setValue(LAST_REDSTONE_SIGNAL, hasSignal);

            level.setBlock(pos, targetState, Block.UPDATE_ALL);
            notifyGhostCellStateChanged(level, pos);

            // Sound and game event only fire when the visible open state actually changes, not on
            // every signal change.
            if (hasSignal != oldOpen) {
                playDoorSound(level, pos, hasSignal);
                level.gameEvent(null, hasSignal ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
            }
        }
    }

    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        // The position itself is checked first, so on a door stacked on another door it resolves
        // to the upper door, not the one below.
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
            return pos;
        }
        final BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
            return below;
        }
        return null;
    }

    /**
     * 门是否处于开启状态，等价于 IS_POWERED。
     */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * 把门切到开启(open=true)或关闭(open=false)，并标记为交互触发；状态未变时不做任何事。
     */
    public static void setOpenState(LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        // Already in the requested state means no block update, no sound and no game event.
        if (state.getValue(IS_POWERED) == open) return;
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        final BlockPos abovePos = pos.above();
        // Skipped when the ghost cell holds anything but air, including fluids or other blocks.
        if (!level.getBlockState(abovePos).isAir()) return;

        // 在空的幽灵格里短暂放置亮度为 0 的光源方块再改回空气，以触发该格的方块更新。
        final BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        // The light block is set and then replaced by air within the same call, so the cell ends
        // as air.
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        final BlockPos abovePos = pos.above();
        final FluidState fluidState = level.getFluidState(abovePos);
        // Source water is left alone; only flowing water is removed. setPlacedBy and every server
        // tick call this.
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // 门被移除后，让上方幽灵格中的液体重新流动，并通知其邻居更新。
        final BlockPos abovePos = pos.above();
        final FluidState fluidState = level.getFluidState(abovePos);
        if (!fluidState.isEmpty()) {
            // The tick is scheduled at the fluid's own delay, so water in the ghost cell resumes
            // flowing once the door is gone.
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(abovePos, Blocks.AIR);

        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // Server-only: first removes replaceable, fluid-free content above by setting air, which
        // drops nothing, then clears flowing water.
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        final BlockPos abovePos = pos.above();
        final BlockState aboveState = level.getBlockState(abovePos);
        // Air, anything carrying a fluid, and non-replaceable blocks are left as they are, so a
        // waterlogged replaceable block stays in the ghost cell.
        if (aboveState.isAir() || !aboveState.getFluidState().isEmpty() || !aboveState.canBeReplaced()) {
            return;
        }

        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean isOpen) {
        final SoundEvent sound = isOpen ? CyreBexMod.REINFORCED_NETHERITE_DOOR_OPEN : CyreBexMod.REINFORCED_NETHERITE_DOOR_CLOSE;
        // Pitch falls in [0.9, 1.0) so repeated toggles do not sound identical.
        final float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // A signal into either the door cell or the ghost cell counts, matching the door's
        // two-block height.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // When waterlogged, the block reports still source water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick so the water held in the door keeps interacting with its
            // neighbours after a shape update.
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The block itself draws no model.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        final boolean isOpen = state.getValue(IS_POWERED);
        final Direction facing = state.getValue(FACING);
        // The default branches cover NORTH; FACING only takes horizontal values, so no other case
        // occurs.
        return isOpen
                ? switch (facing) {
                    case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                    case EAST -> OPEN_SHAPE_FACING_EAST;
                    case WEST -> OPEN_SHAPE_FACING_WEST;
                    default -> OPEN_SHAPE_FACING_NORTH;
                }
                : switch (facing) {
                    case SOUTH -> SHAPE_FACING_SOUTH;
                    case EAST -> SHAPE_FACING_EAST;
                    case WEST -> SHAPE_FACING_WEST;
                    default -> SHAPE_FACING_NORTH;
                };
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReinforcedNetheriteDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker on the client; on the server, createTickerHelper gives one only when the type
        // matches the door's block entity type.
        if (level.isClientSide()) return null;
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_NETHERITE_DOOR_BLOCK_ENTITY,
                (lvl, p, s, be) -> ReinforcedNetheriteDoorBlockEntity.serverTick(lvl, p, s, be));
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always exactly one door item, ignoring the loot parameters.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_NETHERITE_DOOR_ITEM));
    }
}
