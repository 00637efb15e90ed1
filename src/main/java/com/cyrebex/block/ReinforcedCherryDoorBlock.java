/*
 * Implements a door that stands in one block position and also claims the cell above it, which it
 * keeps empty as a "ghost" cell, so the 32-pixel-tall shape and the redstone check cover both
 * heights. Open or closed is held in IS_POWERED. Players and explosions flip it directly and mark
 * IS_INTERACTED, while redstone overrides it only when the signal changes, detected against
 * LAST_REDSTONE_SIGNAL. Redstone sync runs from neighborChanged and from the block entity's server
 * tick. Each change refreshes the ghost cell, plays a sound and emits a game event, and getShape
 * picks a prebuilt shape per facing and open state.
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

public class ReinforcedCherryDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
	// Whether the cell above the door should block mob line of sight.
	public static boolean blockMobLineOfSightThroughGhostCell() {
		return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
	}

	private static final boolean ALLOW_PLAYER_INTERACTION = true;
	private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;
	private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_cherry_door");

	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * The door's open flag: isOpen, getShape and the block entity's animation all read it, so
	 * "powered" here means open, whether redstone or a hand set it.
	 */
	public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
	/**
	 * True after a player or an explosion set the open state directly; syncRedstoneState clears it
	 * on the next signal edge.
	 */
	public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * Signal seen at placement or at the last sync; syncRedstoneState compares against it so it
	 * acts only on edges.
	 */
	public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

	// Thickness of the door panel's collision/outline, in pixels.
	private static final double FRONT_THICKNESS_PX = 3.0D;
	// Gap between the block's front edge and the closed panel.
	private static final double FRONT_GAP_PX = 1.0D;

	/**
	 * Sizes are in pixels and divided by 16 when shapes are built; a height of 32 makes every
	 * shape two blocks tall, reaching through the ghost cell.
	 */
	private static final double WIDTH_MIN_PX = 0.0D;
	private static final double WIDTH_MAX_PX = 16.0D;
	private static final double HEIGHT_MAX_PX = 32.0D;

	private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
	private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
	private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
	private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

	/**
	 * Builds the closed panel: full 16-pixel width, 32 pixels high and 3 pixels deep, set against
	 * whichever side the facing points to.
	 */
	private static VoxelShape buildFrontAlignedShape(Direction facing) {
		final boolean alongZ = facing.getAxis() == Direction.Axis.Z;
		// frontStep is -1 for NORTH and WEST, so the front is the low coordinate, and +1 for SOUTH
		// and EAST.
		final int frontStep = alongZ ? facing.getStepZ() : facing.getStepX();
		final boolean frontIsMinSide = frontStep < 0;

		// Place a 3px slab one pixel inside the front edge of the block.
		final double min;
		final double max;
		if (frontIsMinSide) {
			min = FRONT_GAP_PX;
			max = min + FRONT_THICKNESS_PX;
		} else {
			// Example for SOUTH: min = 16 - 1 - 3 = 12 and max = 15, so the slab spans z 12/16 to
			// 15/16; NORTH mirrors this at 1 to 4.
			min = WIDTH_MAX_PX - FRONT_GAP_PX - FRONT_THICKNESS_PX;
			max = min + FRONT_THICKNESS_PX;
		}

		// Z-facing doors span the full x width and take their depth on z; X-facing doors swap the
		// two axes.
		if (alongZ) {
			return Shapes.box(WIDTH_MIN_PX / 16.0D, 0.0D, min / 16.0D, WIDTH_MAX_PX / 16.0D, HEIGHT_MAX_PX / 16.0D, max / 16.0D);
		}
		return Shapes.box(min / 16.0D, 0.0D, WIDTH_MIN_PX / 16.0D, max / 16.0D, HEIGHT_MAX_PX / 16.0D, WIDTH_MAX_PX / 16.0D);
	}

	// Open shape is front-hinged: the panel lies along one side edge of the block.
	private static final double OPEN_WIDTH_PX = FRONT_THICKNESS_PX;
	private static final double OPEN_BACKWARD_SHIFT_PX = 1.0D;

	private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
	private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
	private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
	private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

	/**
	 * Builds the open panel: 3 pixels wide along one side edge, 16 pixels deep and two blocks
	 * high.
	 */
	private static VoxelShape buildOpenAlignedShape(Direction facing) {
		final boolean alongZ = facing.getAxis() == Direction.Axis.Z;
		final int frontStep = alongZ ? facing.getStepZ() : facing.getStepX();
		final boolean frontIsMinSide = frontStep < 0;
		final Direction left = facing.getCounterClockWise();
		// The side edge is the facing's counter-clockwise neighbour, measured on the axis across
		// the door: x for Z-facing doors, z for X-facing ones.
		final int leftStep = alongZ ? left.getStepX() : left.getStepZ();
		final boolean leftIsMinWidth = leftStep < 0;

		// Example for NORTH: left is WEST with stepX -1, so the panel takes x 13 to 16 pixels; for
		// SOUTH left is EAST, giving x 0 to 3.
		final double widthMin = leftIsMinWidth ? (WIDTH_MAX_PX - OPEN_WIDTH_PX) : WIDTH_MIN_PX;
		final double widthMax = leftIsMinWidth ? WIDTH_MAX_PX : OPEN_WIDTH_PX;
		final double depthMin;
		final double depthMax;
		// Depth runs 16 pixels from the gap: NORTH gives z 1 to 17 pixels, SOUTH gives depthMax 15
		// and depthMin -1.
		if (frontIsMinSide) {
			depthMin = FRONT_GAP_PX;
			depthMax = depthMin + WIDTH_MAX_PX;
		} else {
			depthMax = WIDTH_MAX_PX - FRONT_GAP_PX;
			depthMin = depthMax - WIDTH_MAX_PX;
		}

		if (alongZ) {
			return Shapes.box(widthMin / 16.0D, 0.0D, depthMin / 16.0D, widthMax / 16.0D, HEIGHT_MAX_PX / 16.0D, depthMax / 16.0D);
		}
		return Shapes.box(depthMin / 16.0D, 0.0D, widthMin / 16.0D, depthMax / 16.0D, HEIGHT_MAX_PX / 16.0D, widthMax / 16.0D);
	}

	public ReinforcedCherryDoorBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Default state is closed, facing north, with no override, no remembered signal and no
		// water; placement sets facing, power and water.
		this.registerDefaultState(this.stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(IS_POWERED, false)
				.setValue(IS_INTERACTED, false)
				.setValue(LAST_REDSTONE_SIGNAL, false)
				.setValue(WATERLOGGED, false));
	}

	public static final MapCodec<ReinforcedCherryDoorBlock> CODEC = simpleCodec(ReinforcedCherryDoorBlock::new);

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
	}

	// Initialize facing and keep current redstone baseline consistent with block's IS_POWERED logic.
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Storing the signal from both cells in LAST_REDSTONE_SIGNAL as well means the first sync
		// sees no edge, so a door placed beside a lit lever starts open and stays open.
		boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
		// Only source water counts, since flowing water has its own fluid type and fails this
		// equality.
		boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
		// The door faces opposite the placer's horizontal direction, so its front points at the
		// placer.
		return this.defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(IS_POWERED, powered)
				.setValue(LAST_REDSTONE_SIGNAL, powered)
				.setValue(WATERLOGGED, waterlogged);
	}

	// Support block rotation variants from world tools/commands.
	@Override
	public BlockState rotate(BlockState state, Rotation rotation) {
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	// Player interaction always overrides current redstone state via IS_INTERACTED override flag.
	@Override
	public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// State changes only on the server; the client still returns SUCCESS so the use counts as
		// handled there too.
		if (!level.isClientSide()) {
			toggleByInteraction(level, pos, state, player);
		}
		return InteractionResult.SUCCESS;
	}

	// Main input handler: flip open state and mark "user-overridden" so redstone edge logic can take over later.
	private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
		// The toggle reads IS_POWERED, so it flips the current state whatever redstone is doing;
		// LAST_REDSTONE_SIGNAL is left alone, so the player's choice holds until the signal next
		// changes.
		final boolean nextPowered = !state.getValue(IS_POWERED);
		final BlockState newState = state
				.setValue(IS_POWERED, nextPowered)
				.setValue(IS_INTERACTED, true);

		level.setBlock(pos, newState, Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		level.gameEvent(player, nextPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		playDoorSound(level, pos, nextPowered);
	}

	// Neighbor updates: break the door if it can no longer stand, otherwise re-sync with redstone power.
	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
		super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
		if (level.isClientSide()) {
			return;
		}

		// A missing floor or a filled upper cell drops the door as an item through destroyBlock,
		// and the sync is skipped because the block is gone.
		if (!canSurvive(state, level, pos)) {
			level.destroyBlock(pos, true);
			return;
		}

		syncRedstoneState(level, pos, state);
	}

	@Override
	protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
		// Explosions: when not redstone powered, blast always toggles door state.
		if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
			// The null source goes through setOpenState, which sets IS_INTERACTED, so the next
			// redstone edge can take control back.
			boolean nextOpenState = !isOpen(state);
			setOpenState(null, level, state, pos, nextOpenState);
		}

		super.onExplosionHit(state, level, pos, explosion, onHit);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// Two-block tall structure: requires a sturdy floor and a free (air, fluid or replaceable) cell above.
		BlockPos belowPos = pos.below();
		BlockState below = level.getBlockState(belowPos);
		// The floor needs a sturdy upward face; a bottom slab, for example, fails it.
		if (!below.isFaceSturdy(level, belowPos, Direction.UP)) {
			return false;
		}

		BlockPos abovePos = pos.above();
		BlockState above = level.getBlockState(abovePos);
		// Fluid in the upper cell is allowed, so water above keeps the door standing; any other
		// block that is not replaceable breaks it.
		return above.isAir() || !above.getFluidState().isEmpty() || above.canBeReplaced();
	}

	// Sync mode:
	// - LAST_REDSTONE_SIGNAL stores the last known signal, so IS_POWERED updates only on real power edges.
	// - On an edge, IS_POWERED follows the signal, a player override is cleared and
	//   LAST_REDSTONE_SIGNAL is set to the current signal.
	// - If no redstone input change is detected, nothing is changed.
	static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
		// Example: a player opened the door (IS_POWERED true, IS_INTERACTED true, LAST false),
		// then a lever turns on; true differs from false, so IS_POWERED stays true, the override
		// clears, LAST becomes true, and no sound plays because the open state did not change.
		final boolean currentlyPowered = hasRedstoneSignalIncludingGhostCell(level, pos);
		final boolean lastRedstoneSignal = state.getValue(LAST_REDSTONE_SIGNAL);
		// With an unchanged signal a player override stays in place, even when it disagrees with
		// the current power.
		if (currentlyPowered == lastRedstoneSignal) {
			return;
		}

		final boolean oldIsPowered = state.getValue(IS_POWERED);
		final boolean oldIsInteracted = state.getValue(IS_INTERACTED);

		// A redstone edge clears the player override.
		if (oldIsInteracted) {
			level.setBlock(pos, state
				.setValue(IS_POWERED, currentlyPowered)
				.setValue(IS_INTERACTED, false)
				.setValue(LAST_REDSTONE_SIGNAL, currentlyPowered), Block.UPDATE_ALL);
		} else {
			level.setBlock(pos, state
				.setValue(IS_POWERED, currentlyPowered)
				.setValue(LAST_REDSTONE_SIGNAL, currentlyPowered), Block.UPDATE_ALL);
		}

		notifyGhostCellStateChanged(level, pos);
		// Sound and game event follow a change of the open state, not of the signal.
		if (currentlyPowered != oldIsPowered) {
			playDoorSound(level, pos, currentlyPowered);
			level.gameEvent(null, currentlyPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		}
	}

	// Ghost-aware position resolver:
	// - If pos is bottom cell, returns pos as canonical door origin.
	// - If pos is ghost cell (upper cell), returns pos.below() as canonical origin.
	// - Otherwise returns null.
	@Nullable
	public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
		// The lower cell is checked first, so where two doors are stacked the upper door resolves
		// to itself.
		if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
			return pos;
		}

		BlockPos belowPos = pos.below();
		if (level.getBlockState(belowPos).is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
			return belowPos;
		}

		return null;
	}

	public static boolean isOpen(BlockState state) {
		return state.getValue(IS_POWERED);
	}

	// Sets the open state and marks it as an override of redstone.
	// On change:
	// - refreshes the ghost cell above,
	// - plays door sound,
	// - emits the open/close game event.
	public static void setOpenState(@Nullable LivingEntity source, Level level, BlockState state, BlockPos pos, boolean open) {
		// With no change there is no write, sound or event, and IS_INTERACTED is not set either.
		if (state.getValue(IS_POWERED) == open) {
			return;
		}

		// LAST_REDSTONE_SIGNAL is left as it is, so this override lasts until the signal changes.
		level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		playDoorSound(level, pos, open);
		level.gameEvent(source, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
	}

	public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
		// Pushes an update for the empty cell above: LIGHT(level=0) -> AIR.
		BlockPos abovePos = pos.above();
		// Only an air cell is touched; a cell holding water or any block is left alone.
		if (!level.getBlockState(abovePos).isAir()) {
			return;
		}

		// Level 0 means the temporary light block gives no light; setting it and then air, each
		// with UPDATE_ALL, sends two rounds of block updates around the upper cell and leaves it
		// as air.
		BlockState lightProxy = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
		level.setBlock(abovePos, lightProxy, Block.UPDATE_ALL);
		level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	// Ghost cell itself must never be a long-lived non-source water block.
	// Any non-source water above the door is removed.
	static void clearNonSourceGhostWater(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		// Called at placement and on every server tick by the block entity, so flowing water that
		// enters the upper cell is removed within a tick.
		FluidState fluidState = level.getFluidState(abovePos);
		// Ghost cell may only host vanilla water source block; any non-source water must be removed.
		if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
			level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
		// With the door gone, any fluid above gets a scheduled tick so it can flow into the freed
		// cell, and the upper cell's neighbours get an update as if air changed there.
		final BlockPos abovePos = pos.above();
		final net.minecraft.world.level.material.FluidState fluidAbove = level.getFluidState(abovePos);
		if (!fluidAbove.isEmpty()) {
			level.scheduleTick(abovePos, fluidAbove.getType(), fluidAbove.getType().getTickDelay(level));
		}
		level.updateNeighborsAt(abovePos, Blocks.AIR);
		super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// On the server, replaceable non-fluid content above is removed first, then any non-source
		// water is cleared.
		if (!level.isClientSide()) {
			cyrebex$breakReplaceableGhostCellContent(level, pos);
			clearNonSourceGhostWater(level, pos);
		}
	}

	private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		BlockState aboveState = level.getBlockState(abovePos);
		// Fluid-holding blocks are skipped here, so a water source above survives placement.
		if (!aboveState.isAir()
				&& aboveState.getFluidState().isEmpty()
				&& aboveState.canBeReplaced()) {
			level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	// Forward sound event chosen by opening/closing direction.
	public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
		SoundEvent event = opening ? CyreBexMod.REINFORCED_CHERRY_DOOR_OPEN : CyreBexMod.REINFORCED_CHERRY_DOOR_CLOSE;
		// Pitch falls in [0.9, 1.0) because nextFloat returns values in [0, 1).
		float pitch = 0.9F + level.getRandom().nextFloat() * 0.1F;
		level.playSound(null, pos, event, SoundSource.BLOCKS, 1.0F, pitch);
	}

	private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
		// Power next to either cell counts, so a lever beside the upper half also works the door.
		return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
	}

	@Override
	public FluidState getFluidState(BlockState state) {
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		if (state.getValue(WATERLOGGED)) {
			// Scheduling a water tick on each shape update lets the contained water spread to
			// neighbours as they change.
			scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
		}

		return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
	}

	@Override
	public RenderShape getRenderShape(BlockState state) {
		// INVISIBLE skips the baked block model; what is drawn comes from the block entity, whose
		// GeckoLib animation follows IS_POWERED.
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// These shapes also serve for collision, so an open door leaves a 3-pixel edge to walk
		// past and a closed one a 3-pixel slab.
		final boolean open = state.getValue(IS_POWERED);
		final Direction facing = state.getValue(FACING);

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
		return new ReinforcedCherryDoorBlockEntity(pos, state);
	}

	// Keep block entity ticking only on logical server.
	// Client display is synchronized by block state packets (IS_POWERED).
	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
		if (level.isClientSide()) {
			return null;
		}

		// createTickerHelper returns null if the given type is not this door's block entity type.
		return createTickerHelper(blockEntityType, CyreBexMod.REINFORCED_CHERRY_DOOR_BLOCK_ENTITY,
				(tickLevel, tickPos, tickState, blockEntity) ->
						ReinforcedCherryDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, blockEntity));
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		// The drop is always one door item, whatever the tool or loot table.
		return List.of(new ItemStack(CyreBexMod.REINFORCED_CHERRY_DOOR_ITEM));
	}
}
