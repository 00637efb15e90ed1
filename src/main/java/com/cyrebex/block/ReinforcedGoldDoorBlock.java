/*
 * Implements a door block whose panel is two cells tall: the block sits in the lower cell, and its
 * shapes reach 32 px up into the empty cell above, called the ghost cell here. IS_POWERED is the
 * open flag. Redstone reaching either cell opens the door, but syncRedstoneState compares against
 * LAST_REDSTONE_SIGNAL, so only a change of signal moves it. Toggles from explosions or
 * setOpenState set IS_INTERACTED instead. Neighbour updates and the block entity's periodic server
 * tick both call syncRedstoneState, and each state change pushes block updates through the ghost
 * cell, which placement, removal and ticks also keep clear of replaceable blocks and flowing
 * water.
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

public class ReinforcedGoldDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
	/**
	 * While false, useWithoutItem returns PASS before toggling, so right-clicking never opens or
	 * closes the door.
	 */
	private static final boolean ALLOW_PLAYER_INTERACTION = false;
	private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

	/**
	 * Exposes the fixed flag to callers outside this class; nothing in this class reads it.
	 */
	public static boolean blockMobLineOfSightThroughGhostCell() {
		return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
	}
	private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_gold_door");
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * Doubles as the open flag: isOpen, getShape and the block entity's animation all read this
	 * property.
	 */
	public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
	/**
	 * Set by toggles that do not come from redstone, and cleared again by the next redstone edge
	 * in syncRedstoneState.
	 */
	public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * Holds the combined signal of both cells as last seen, so syncRedstoneState reacts to edges
	 * only; a door opened by hand stays open while the signal stays unchanged.
	 */
	public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

	/**
	 * Shape sizes are in pixels, 16 per cell; a height of 32 px spans the door's cell plus the
	 * ghost cell above.
	 */
	private static final double FRONT_THICKNESS_PX = 3;
	private static final double FRONT_GAP_PX = 1;
	private static final double WIDTH_MIN_PX = 0;
	private static final double WIDTH_MAX_PX = 16;
	private static final double HEIGHT_MAX_PX = 32;

	/**
	 * Builds the closed panel: full 16 px width, two cells high, 3 px deep and inset 1 px from the
	 * facing side. For NORTH, stepZ is -1, so the front is at the low edge and z runs 1 to 4 px.
	 * For SOUTH, z runs 16-1-3=12 to 15 px.
	 */
	private static VoxelShape buildFrontAlignedShape(Direction facing) {
		boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
		double depthMin = frontIsAtMinEdge ? FRONT_GAP_PX : 16 - FRONT_GAP_PX - FRONT_THICKNESS_PX;
		double depthMax = frontIsAtMinEdge ? FRONT_GAP_PX + FRONT_THICKNESS_PX : 16 - FRONT_GAP_PX;

		if (depthOnZAxis) {
			return Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0, WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0);
		}

		return Shapes.box(depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0);
	}

	private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
	private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
	private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
	private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

	private static final double OPEN_WIDTH_PX = 3;
	private static final double OPEN_BACKWARD_SHIFT_PX = FRONT_GAP_PX;

	/**
	 * Builds the open panel: 3 px wide and one full cell deep, shifted 1 px away from the front.
	 * For NORTH, the counter-clockwise side is WEST with stepX -1, so x runs 13 to 16 px and z
	 * runs 1 to 17 px, which pokes 1 px into the cell behind. For SOUTH, z runs -1 to 15 px.
	 */
	private static VoxelShape buildOpenAlignedShape(Direction facing) {
		boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
		Direction left = facing.getCounterClockWise();
		int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();
		// The open panel sits against the door's left side.
		double widthMin = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
		double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;
		double depthMin;
		double depthMax;

		if (frontIsAtMinEdge) {
			depthMin = OPEN_BACKWARD_SHIFT_PX;
			depthMax = 16 + OPEN_BACKWARD_SHIFT_PX;
		} else {
			depthMin = -OPEN_BACKWARD_SHIFT_PX;
			depthMax = 16 - OPEN_BACKWARD_SHIFT_PX;
		}

		if (depthOnZAxis) {
			return Shapes.box(widthMin / 16.0, 0.0, depthMin / 16.0, widthMax / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0);
		}

		return Shapes.box(depthMin / 16.0, 0.0, widthMin / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, widthMax / 16.0);
	}

	private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
	private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
	private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
	private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

	/**
	 * New doors start closed, facing north, unpowered, not interacted and dry;
	 * getStateForPlacement overrides these when the door is placed.
	 */
	public ReinforcedGoldDoorBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.registerDefaultState(this.stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(IS_POWERED, false)
				.setValue(IS_INTERACTED, false)
				.setValue(LAST_REDSTONE_SIGNAL, false)
				.setValue(WATERLOGGED, false)
		);
	}

	/**
	 * Rebuilds the block from its properties alone, since the block has no other constructor
	 * arguments to serialize.
	 */
	public static final MapCodec<ReinforcedGoldDoorBlock> CODEC = simpleCodec(ReinforcedGoldDoorBlock::new);

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
	}

	@Nullable
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// LAST_REDSTONE_SIGNAL is seeded with the same value as IS_POWERED, so the first sync
		// after placement sees no edge and plays no sound. FACING is the opposite of the placer's
		// horizontal direction, so the front faces the placer. Only the still-water fluid type
		// sets WATERLOGGED.
		boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
		boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;

		return defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(IS_POWERED, powered)
				.setValue(LAST_REDSTONE_SIGNAL, powered)
				.setValue(WATERLOGGED, waterlogged);
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rotation) {
		// Only FACING turns; open, redstone and water flags keep their values.
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		if (!ALLOW_PLAYER_INTERACTION) {
			return InteractionResult.PASS;
		}

		toggleByInteraction(level, pos, state, player);
		return InteractionResult.SUCCESS;
	}

	/**
	 * Flips the open flag and marks it as interacted, leaving LAST_REDSTONE_SIGNAL untouched so a
	 * later redstone edge still takes over.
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
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation orientation, boolean movedByPiston) {
		super.neighborChanged(state, level, pos, block, orientation, movedByPiston);
		// Runs only on the server. If the support below or the ghost cell stops qualifying, the
		// door breaks with drops before any redstone sync.
		if (level.isClientSide()) {
			return;
		}

		if (!canSurvive(state, level, pos)) {
			level.destroyBlock(pos, true);
			return;
		}

		syncRedstoneState(level, pos, state);
	}

	@Override
	protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
		// Also toggle by explosion.
		if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
			boolean nowOpen = !isOpen(state);
			setOpenState(null, level, state, pos, nowOpen);
		}
		super.onExplosionHit(state, level, pos, explosion, onHit);
	}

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
	 * Edge-driven sync. Trace: closed door, LAST false, signal appears, so the door opens with
	 * sound. If an explosion then closes it, the signal is still true and matches LAST, so it
	 * stays closed. When the signal drops, LAST and IS_POWERED become false, but the old
	 * IS_POWERED was already false, so the new state is written without sound or game event.
	 */
	static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
		boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
		boolean lastPowered = state.getValue(LAST_REDSTONE_SIGNAL);

		if (powered == lastPowered) {
			return;
		}

		boolean oldPowered = state.getValue(IS_POWERED);

		// A redstone change overrides a manual toggle and clears its mark.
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
		// Runs even when only LAST_REDSTONE_SIGNAL changed, because the state was rewritten either
		// way.
		notifyGhostCellStateChanged(level, pos);
		if (powered == oldPowered) {
			return;
		}
		playDoorSound(level, pos, powered);
		level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
	}

	@Nullable
	public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
		if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
			return pos;
		}

		BlockPos below = pos.below();
		if (level.getBlockState(below).is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
			return below;
		}

		return null;
	}

	public static boolean isOpen(BlockState state) {
		return state.getValue(IS_POWERED);
	}

	/**
	 * Does nothing if the door is already in the requested state. LAST_REDSTONE_SIGNAL is left
	 * unchanged, so the next redstone edge overrides this toggle. The entity may be null, as it is
	 * for explosions.
	 */
	public static void setOpenState(@Nullable LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
		if (state.getValue(IS_POWERED) == open) {
			return;
		}

		// Mark non-redstone toggles as interacted.
		level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		playDoorSound(level, pos, open);
		level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
	}

	public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		// Never replace non-air blockstates or create extra light blocks.
		if (!level.getBlockState(abovePos).isAir()) {
			return;
		}

		BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
		level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
		level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	/**
	 * Removes flowing water from the ghost cell and leaves source water alone. It runs on
	 * placement and on every server tick of the block entity.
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
		// On removal, any fluid in the ghost cell gets a scheduled tick so it can start flowing
		// again, and that cell's neighbours are updated before the usual removal handling.
		BlockPos abovePos = pos.above();
		FluidState fluidState = level.getFluidState(abovePos);
		if (!fluidState.isEmpty()) {
			level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
		}
		level.updateNeighborsAt(abovePos, Blocks.AIR);
		super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack itemStack) {
		super.setPlacedBy(level, pos, state, placer, itemStack);
		// Server only. Replaceable blocks are cleared from the ghost cell first, then any flowing
		// water is removed.
		if (level.isClientSide()) {
			return;
		}

		cyrebex$breakReplaceableGhostCellContent(level, pos);
		clearNonSourceGhostWater(level, pos);
	}

	/**
	 * Clears the ghost cell only when it is non-air, holds no fluid, and is replaceable; states
	 * that hold a fluid are left for clearNonSourceGhostWater.
	 */
	private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		BlockState aboveState = level.getBlockState(abovePos);

		if (aboveState.isAir()) {
			return;
		}

		if (!aboveState.getFluidState().isEmpty()) {
			return;
		}

		if (!aboveState.canBeReplaced()) {
			return;
		}

		level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
		SoundEvent sound = opening
				? CyreBexMod.REINFORCED_GOLD_DOOR_OPEN
				: CyreBexMod.REINFORCED_GOLD_DOOR_CLOSE;
		// nextFloat is in [0, 1), so the pitch falls in [0.9, 1.0).
		float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
		// A null player means no listener is excluded from the sound.
		level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
	}

	private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
		// A signal beside the upper half counts the same as one beside the door's own cell.
		return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
	}

	@Override
	public FluidState getFluidState(BlockState state) {
		// While waterlogged, the block reports a still water source, as placed blocks do for
		// WATERLOGGED.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		if (state.getValue(WATERLOGGED)) {
			// Schedules a water tick so water held by the door keeps spreading after a neighbour
			// changes.
			scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
		}
		return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
	}

	@Override
	public RenderShape getRenderShape(BlockState state) {
		// No block model is drawn for this block.
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// FACING only takes horizontal values, so each default branch covers NORTH.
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
		return new ReinforcedGoldDoorBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
		// The client gets no ticker; on the server, createTickerHelper returns a ticker only when
		// the type matches the door's block entity type.
		if (level.isClientSide()) {
			return null;
		}

		return createTickerHelper(
				blockEntityType,
				CyreBexMod.REINFORCED_GOLD_DOOR_BLOCK_ENTITY,
				(tickLevel, pos, tickState, blockEntity) -> ReinforcedGoldDoorBlockEntity.serverTick(tickLevel, pos, tickState, blockEntity)
		);
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		// Always drops exactly one door item, whatever the loot parameters are.
		return List.of(new ItemStack(CyreBexMod.REINFORCED_GOLD_DOOR_ITEM));
	}

}
