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
 * Invisible-render door block whose collision and outline shapes span two blocks, so the air cell
 * above it acts as a ghost upper half. IS_POWERED holds the open state whether the change came
 * from redstone or interaction.
 */
public class ReinforcedPoplarDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
	/** When true, players and explosions can toggle the door. */
	private static final boolean ALLOW_PLAYER_INTERACTION = true;
	private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

	/** Whether mob line of sight is blocked through the ghost cell above the door. */
	public static boolean blockMobLineOfSightThroughGhostCell() {
		return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
	}

	private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_poplar_door");

	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	/** Current opening state (true=open, false=closed). */
	public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
	/** True when the open/close state was changed intentionally (interaction, explosion) instead of by redstone. */
	public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

	/**
	 * Last-seen redstone signal at the door's cell or the ghost cell above. Used by
	 * {@link #syncRedstoneState} to act only on signal edges.
	 */
	public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

	/** Closed-state footprint thickness in pixels. */
	private static final double FRONT_THICKNESS_PX = 3.0;
	/** Gap in pixels between the closed shape and the front block edge. */
	private static final double FRONT_GAP_PX = 1.0;

	/** Horizontal width extent in pixels and full door height in pixels (two blocks). */
	private static final double WIDTH_MIN_PX = 0.0;
	private static final double WIDTH_MAX_PX = 16.0;
	private static final double HEIGHT_MAX_PX = 32.0;

	private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
	private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
	private static final VoxelShape SHAPE_FACING_EAST  = buildFrontAlignedShape(Direction.EAST);
	private static final VoxelShape SHAPE_FACING_WEST  = buildFrontAlignedShape(Direction.WEST);
	/** Horizontal width in pixels of the open-door shape along the hinge side. */
	private static final double OPEN_WIDTH_PX = 3.0;

	/** How far (in px) the open-state shape is shifted backward, away from the door's front side. */
	private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

	/**
	 * Closed shape: a 3px slab at depth 1..4 px when the front is the min edge, else 12..15 px,
	 * full 16px width and 32px height. For NORTH (stepZ = -1) this gives z from 1/16 to 4/16.
	 */
	private static VoxelShape buildFrontAlignedShape(Direction facing) {
		final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		// Block-unit coordinates: orient [0..1] so the FRONT side is at the appropriate block edge.
		final int frontSign = depthOnZAxis ? facing.getStepZ() : facing.getStepX();
		final boolean frontIsAtMinEdge = frontSign < 0;

		// Both branches keep FRONT_GAP_PX (1px) from the front edge and FRONT_THICKNESS_PX (3px)
		// of depth; the literals must change together with those constants.
		final double depthMin = frontIsAtMinEdge ? 1.0 : 12.0;
		final double depthMax = frontIsAtMinEdge ? 4.0 : 15.0;

		if (depthOnZAxis) {
			return Shapes.box(
					WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0,
					WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0
			);
		}
		return Shapes.box(
				depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0,
				depthMax / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0
		);
	}

	private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
	private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
	private static final VoxelShape OPEN_SHAPE_FACING_EAST  = buildOpenAlignedShape(Direction.EAST);
	private static final VoxelShape OPEN_SHAPE_FACING_WEST  = buildOpenAlignedShape(Direction.WEST);

	/** Open-state shape: a thin slab of {@link #OPEN_WIDTH_PX} along the hinge side, spanning the full
	 * depth of the block shifted backward by {@link #OPEN_BACKWARD_SHIFT_PX}. */
	private static VoxelShape buildOpenAlignedShape(Direction facing) {
		final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		final int frontSign = depthOnZAxis ? facing.getStepZ() : facing.getStepX();
		final boolean frontIsAtMinEdge = frontSign < 0;
		final Direction left = facing.getCounterClockWise();
		// The left side is taken on the width axis, so for NORTH the counter-clockwise side is
		// WEST with stepX -1, which puts the hinge slab at 13..16 px.
		final int leftSign = depthOnZAxis ? left.getStepX() : left.getStepZ();
		final boolean hingeAtMaxOnWidthAxis = leftSign < 0;

		// Locate the hinge edge on the WIDTH axis.
		final double widthMin = hingeAtMaxOnWidthAxis ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
		final double widthMax = hingeAtMaxOnWidthAxis ? WIDTH_MAX_PX                  : OPEN_WIDTH_PX;

		final double depthMin;
		final double depthMax;
		// The shift pushes the slab 1px past one block edge, so depth spans 1..17 or -1..15 px;
		// VoxelShapes may exceed the unit cube.
		if (frontIsAtMinEdge) {
			depthMin = OPEN_BACKWARD_SHIFT_PX;
			depthMax = 16.0 + OPEN_BACKWARD_SHIFT_PX;
		} else {
			depthMin = -OPEN_BACKWARD_SHIFT_PX;
			depthMax = 16.0 - OPEN_BACKWARD_SHIFT_PX;
		}

		if (depthOnZAxis) {
			return Shapes.box(
					widthMin / 16.0, 0.0, depthMin / 16.0,
					widthMax / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0
			);
		}
		return Shapes.box(
				depthMin / 16.0, 0.0, widthMin / 16.0,
				depthMax / 16.0, HEIGHT_MAX_PX / 16.0, widthMax / 16.0
		);
	}

	public ReinforcedPoplarDoorBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.registerDefaultState(
			this.stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(IS_POWERED, false)
				.setValue(IS_INTERACTED, false)
				.setValue(LAST_REDSTONE_SIGNAL, false)
				.setValue(WATERLOGGED, false)
		);
	}

	public static final MapCodec<ReinforcedPoplarDoorBlock> CODEC = simpleCodec(ReinforcedPoplarDoorBlock::new);

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
	}

	/**
	 * Set the open/close state, mark it as intentionally changed, and trigger the door sound and
	 * game event. No-op when the requested state already matches. {@code actor} is forwarded to the
	 * game event; pass {@code null} for non-entity-caused changes.
	 */
	public static void setOpenState(
		@Nullable LivingEntity actor,
		Level level, BlockState state, BlockPos pos, boolean open
	) {
		// Early return keeps repeated requests from replaying the sound, the game event and the
		// ghost-cell pulse.
		if (state.getValue(IS_POWERED) == open) {
			return;
		}
		// IS_INTERACTED marks this state as manual, so the next redstone edge in syncRedstoneState
		// overrides it and clears the flag.
		level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		playDoorSound(level, pos, open);
		level.gameEvent(actor, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
	}

	/**
	 * Pulse the empty cell above the door through a level-0 light block and back to air, so that
	 * neighbours and clients register a block change there after the door's state changed.
	 * Only acts when the ghost cell is currently air so a real block sitting there is left alone.
	 */
	public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
		BlockPos above = pos.above();
		// Any non-air block above, including a water source, is left alone and gets no pulse.
		if (!level.getBlockState(above).isAir()) {
			return;
		}
		BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
		// Both updates use UPDATE_ALL so that neighbours and clients see the change; the cell ends
		// as air again.
		level.setBlock(above, darkLight, Block.UPDATE_ALL);
		level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	/**
	 * Remove any flowing (non-source) water sitting in the ghost cell at {@code pos+Y}.
	 */
	static void clearNonSourceGhostWater(Level level, BlockPos pos) {
		BlockPos above = pos.above();
		FluidState fluid = level.getFluidState(above);
		// Source water is kept so a waterlogged setup is not destroyed; only flowing water gets
		// removed.
		if (fluid.is(FluidTags.WATER) && !fluid.isSource()) {
			level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
		BlockPos above = pos.above();
		FluidState aboveFluid = level.getFluidState(above);
		if (!aboveFluid.isEmpty()) {
			// Reschedules any fluid above so it flows into the freed space once the door's upper
			// half is gone.
			level.scheduleTick(above, aboveFluid.getType(), aboveFluid.getType().getTickDelay(level));
		}
		level.updateNeighborsAt(above, Blocks.AIR);
		super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		if (!level.isClientSide()) {
			cyrebex$breakReplaceableGhostCellContent(level, pos);
			clearNonSourceGhostWater(level, pos);
		}
	}

	/**
	 * If a door is placed with a non-air, fluid-free but replaceable block (grass, fern, snow, etc.)
	 * sitting in the ghost cell above, clear it so the door's upper half doesn't overlap it.
	 * Other blocks above stay untouched.
	 */
	private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
		BlockPos above = pos.above();
		BlockState aboveState = level.getBlockState(above);
		if (!aboveState.isAir() && aboveState.getFluidState().isEmpty() && aboveState.canBeReplaced()) {
			level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	/**
	 * Play the door open/close sound with a small random pitch (0.9 to 1.0) so consecutive sounds
	 * don't sound mechanical.
	 */
	public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
		SoundEvent sound = opening ? CyreBexMod.REINFORCED_POPLAR_DOOR_OPEN : CyreBexMod.REINFORCED_POPLAR_DOOR_CLOSE;
		float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
		level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
		super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);

		if (level.isClientSide()) return;

		// The door breaks with drops when the block below loses its sturdy top face or the cell
		// above fills with a solid block.
		if (!canSurvive(state, level, pos)) {
			level.destroyBlock(pos, true);
			return;
		}

		// Apply the redstone signal immediately. syncRedstoneState only acts on a signal edge,
		// so repeated neighbour changes are harmless.
		syncRedstoneState(level, pos, state);
	}

	@Override
	protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
		// A door held by redstone ignores explosions; otherwise the explosion toggles it the same
		// way a player does.
		if (ALLOW_PLAYER_INTERACTION && explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
			boolean next = !isOpen(state);
			setOpenState(null, level, state, pos, next);
		}
		super.onExplosionHit(state, level, pos, explosion, onHit);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.below();
		BlockState belowState = level.getBlockState(below);
		if (!belowState.isFaceSturdy(level, below, Direction.UP)) {
			return false;
		}
		BlockPos above = pos.above();
		BlockState aboveState = level.getBlockState(above);
		// The ghost cell must stay free: air, any fluid, or a replaceable block such as grass.
		return aboveState.isAir() ||
			!aboveState.getFluidState().isEmpty() ||
			aboveState.canBeReplaced();
	}

	/**
	 * Apply a redstone rising/falling edge to the door's open state. Does nothing while the signal
	 * matches {@link #LAST_REDSTONE_SIGNAL}; on an edge the door follows the signal and any
	 * {@code IS_INTERACTED} flag is cleared.
	 */
	static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
		boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
		// Comparing with the stored last signal, not with the open state, lets a manual toggle
		// stick until redstone actually changes.
		if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) {
			return;
		}
		boolean wasOpen = state.getValue(IS_POWERED);
		if (!state.getValue(IS_INTERACTED)) {
			level.setBlock(pos, state.setValue(IS_POWERED, powered).setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
		} else {
			level.setBlock(pos, state.setValue(IS_POWERED, powered).setValue(IS_INTERACTED, false).setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
		}
		notifyGhostCellStateChanged(level, pos);
		// The sound and game event fire only when the open state really changes; an edge that
		// matches the current state updates the flags silently.
		if (powered != wasOpen) {
			playDoorSound(level, pos, powered);
			level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		}
	}

	/**
	 * Resolve a ghost-aware block position. Returns {@code pos} when it is the door's own cell, or
	 * {@code pos.below()} when {@code pos} is the ghost cell above a door. Returns {@code null} when
	 * neither cell hosts this door.
	 */
	@Nullable
	public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
		// The door's own cell wins, so a position inside a door resolves to itself before the cell
		// below is checked.
		if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
			return pos;
		}
		BlockPos below = pos.below();
		if (level.getBlockState(below).is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
			return below;
		}
		return null;
	}

	public static boolean isOpen(BlockState state) {
		return state.getValue(IS_POWERED);
	}

	private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
		// Power reaching the ghost cell counts too, as if the upper half were a real block.
		return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
	}


	/* Fluid Logic */

	@Override
	public FluidState getFluidState(BlockState state) {
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		if (state.getValue(WATERLOGGED)) {
			// Keeps the water in a waterlogged door ticking so nearby water still flows.
			scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
		}
		return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Placement copies the current signal into LAST_REDSTONE_SIGNAL so existing power doesn't
		// count as an edge later.
		boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
		boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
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
		if (ALLOW_PLAYER_INTERACTION) {
			// SUCCESS is returned on both sides so the client plays the hand swing, while only the
			// server changes state.
			if (!level.isClientSide()) {
				toggleByInteraction(level, pos, state, player);
			}
			return InteractionResult.SUCCESS;
		}
		return super.useWithoutItem(state, level, pos, player, hitResult);
	}

	private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
		// Unlike setOpenState, this always toggles, even while redstone powers the door; the next
		// signal edge reverts it.
		boolean nextPowered = !state.getValue(IS_POWERED);
		BlockState nextState = state.setValue(IS_POWERED, nextPowered).setValue(IS_INTERACTED, true);
		level.setBlock(pos, nextState, Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		level.gameEvent(player, nextPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		playDoorSound(level, pos, nextPowered);
	}

	@Override
	public RenderShape getRenderShape(BlockState state) {
		// The block model is not rendered; the GeckoLib block entity renderer draws the door.
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		boolean isOpen = state.getValue(IS_POWERED);
		Direction facing = state.getValue(FACING);

		if (isOpen) {
			return switch (facing) {
				case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
				case EAST  -> OPEN_SHAPE_FACING_EAST;
				case WEST  -> OPEN_SHAPE_FACING_WEST;
				// FACING is horizontal only, so the default branch only ever handles NORTH.
				default    -> OPEN_SHAPE_FACING_NORTH;
			};
		}
		return switch (facing) {
			case SOUTH -> SHAPE_FACING_SOUTH;
			case EAST  -> SHAPE_FACING_EAST;
			case WEST  -> SHAPE_FACING_WEST;
			default    -> SHAPE_FACING_NORTH;
		};
	}

	@Override
	@Nullable
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ReinforcedPoplarDoorBlockEntity(pos, state);
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
		// The client needs no ticker; the redstone sync and water drain run on the server only.
		if (level.isClientSide()) return null;
		return BaseEntityBlock.createTickerHelper(blockEntityType, CyreBexMod.REINFORCED_POPLAR_DOOR_BLOCK_ENTITY,
			(lvl, pos, st, be) -> ReinforcedPoplarDoorBlockEntity.serverTick(lvl, pos, st, be));
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
		// Always drops exactly one door item, regardless of the loot parameters.
		return List.of(new ItemStack(CyreBexMod.REINFORCED_POPLAR_DOOR_ITEM));
	}
}
