/*
 * A two-cell-tall door block whose open state lives in IS_POWERED and whose shape reaches 32 px up
 * into the empty "ghost cell" above it. Redstone at either cell is compared against
 * LAST_REDSTONE_SIGNAL in syncRedstoneState, which neighborChanged and the block entity's server
 * tick both call, so the door reacts to signal edges rather than levels. Explosions and
 * setOpenState flip the door directly and mark IS_INTERACTED, and the next redstone edge takes
 * control back. Placement, removal and the tick keep the ghost cell free of replaceable blocks and
 * flowing water, and every open change pokes that cell, when it is air, with block updates.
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

public class ReinforcedEmeraldDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
	/**
	 * While false, useWithoutItem returns PASS before any state change, so a plain click neither
	 * opens the door nor is consumed by it.
	 */
	private static final boolean ALLOW_PLAYER_INTERACTION = false;
	// Whether the ghost cell above the door also blocks mob line of sight.
	public static boolean blockMobLineOfSightThroughGhostCell() {
		return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
	}
	private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;
	private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_emerald_door");
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * IS_POWERED is the open flag: isOpen, getShape and the block entity's animation all read it,
	 * whether redstone, an explosion or setOpenState set it.
	 */
	public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
	/**
	 * Set when the door is moved by something other than redstone; syncRedstoneState clears it on
	 * the next signal edge.
	 */
	public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * The combined signal seen at the last sync, stored so syncRedstoneState acts on changes only;
	 * manual toggles leave it alone.
	 */
	public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");
	/**
	 * Measurements are in pixels of 1/16 block; HEIGHT_MAX_PX of 32 makes every shape two blocks
	 * tall, so it covers the ghost cell.
	 */
	private static final double FRONT_THICKNESS_PX = 3.0D;
	private static final double FRONT_GAP_PX = 1.0D;
	private static final double WIDTH_MIN_PX = 0.0D;
	private static final double WIDTH_MAX_PX = 16.0D;
	private static final double HEIGHT_MAX_PX = 32.0D;

	/**
	 * Closed slab: full width, 3 px deep, set 1 px in from the face the door points to. NORTH has
	 * step Z -1, so the front is the min edge and z runs 1..4 px; SOUTH gives 16 - 1 - 3 = 12, so
	 * z runs 12..15 px.
	 */
	private static VoxelShape buildFrontAlignedShape(final Direction facing) {
		final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		final boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
		final double frontMin = frontIsAtMinEdge ? FRONT_GAP_PX : 16.0D - FRONT_GAP_PX - FRONT_THICKNESS_PX;
		final double frontMax = frontMin + FRONT_THICKNESS_PX;
		if (depthOnZAxis) {
			return Shapes.box(WIDTH_MIN_PX / 16.0D, 0.0D, frontMin / 16.0D, WIDTH_MAX_PX / 16.0D, HEIGHT_MAX_PX / 16.0D, frontMax / 16.0D);
		}
		return Shapes.box(frontMin / 16.0D, 0.0D, WIDTH_MIN_PX / 16.0D, frontMax / 16.0D, HEIGHT_MAX_PX / 16.0D, WIDTH_MAX_PX / 16.0D);
	}

	/**
	 * Built once per facing at class load, so getShape only has to pick one.
	 */
	private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
	private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
	private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
	private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);
	private static final double OPEN_WIDTH_PX = 3.0D;
	private static final double OPEN_BACKWARD_SHIFT_PX = 1.0D;

	/**
	 * Open slab: a 3 px strip on the facing's counter-clockwise side, running from 1 px inside the
	 * front to 1 px past the back edge. NORTH gives x 13..16, z 1..17 px, so the box leaves the
	 * block.
	 */
	private static VoxelShape buildOpenAlignedShape(final Direction facing) {
		final boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		final boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
		final Direction left = facing.getCounterClockWise();
		final int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();
		// The strip hugs whichever width edge the counter-clockwise direction points to: WEST on
		// the X axis gives 13..16, EAST gives 0..3.
		final double widthMin = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
		final double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;
		final double depthMin;
		final double depthMax;
		// With the front at the min edge the strip starts at the front gap and overshoots the back
		// by 1 px; otherwise it mirrors, so SOUTH gives -1..15 px.
		if (frontIsAtMinEdge) {
			depthMin = FRONT_GAP_PX;
			depthMax = 16.0D + OPEN_BACKWARD_SHIFT_PX;
		} else {
			depthMin = -OPEN_BACKWARD_SHIFT_PX;
			depthMax = 16.0D - FRONT_GAP_PX;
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

	public ReinforcedEmeraldDoorBlock(final BlockBehaviour.Properties properties) {
		super(properties);
		// Starts closed, unpowered, dry and facing north; getStateForPlacement overrides most of
		// this.
		this.registerDefaultState(this.stateDefinition.any()
			.setValue(FACING, Direction.NORTH)
			.setValue(IS_POWERED, false)
			.setValue(IS_INTERACTED, false)
			.setValue(LAST_REDSTONE_SIGNAL, false)
			.setValue(WATERLOGGED, false));
	}

	/**
	 * simpleCodec rebuilds the block from its Properties alone; the block has no other fields to
	 * encode.
	 */
	public static final MapCodec<ReinforcedEmeraldDoorBlock> CODEC = simpleCodec(ReinforcedEmeraldDoorBlock::new);

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
		// Every property used with setValue must be registered here, or setValue throws for an
		// unknown property.
		builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
	}

	@Override
	public BlockState getStateForPlacement(final BlockPlaceContext context) {
		// A signal at either the door cell or the ghost cell counts, and LAST_REDSTONE_SIGNAL is
		// seeded with the same value so the first sync sees no edge and does not replay the open
		// sound.
		final boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
		final boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
		// FACING is the opposite of the placer's horizontal look, so the front faces them; water
		// already in the cell becomes WATERLOGGED.
		return this.defaultBlockState()
			.setValue(FACING, context.getHorizontalDirection().getOpposite())
			.setValue(IS_POWERED, powered)
			.setValue(LAST_REDSTONE_SIGNAL, powered)
			.setValue(WATERLOGGED, waterlogged);
	}

	@Override
	public BlockState rotate(final BlockState state, final Rotation rotation) {
		// FACING is the only property tied to orientation, so rotating it is enough.
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	public InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos, final Player player, final BlockHitResult hitResult) {
		if (!ALLOW_PLAYER_INTERACTION) {
			return InteractionResult.PASS;
		}
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		this.toggleByInteraction(level, pos, state, player);
		return InteractionResult.SUCCESS_SERVER;
	}

	/**
	 * Flips the open flag and marks it manual; LAST_REDSTONE_SIGNAL is kept, so the current signal
	 * does not undo the toggle at once.
	 */
	private void toggleByInteraction(final Level level, final BlockPos pos, final BlockState state, final Player player) {
		final boolean nowPowered = !state.getValue(IS_POWERED);
		final BlockState newState = state
			.setValue(IS_POWERED, nowPowered)
			.setValue(IS_INTERACTED, true);
		level.setBlock(pos, newState, Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		playDoorSound(level, pos, nowPowered);
	}

	@Override
	protected void neighborChanged(final BlockState state, final Level level, final BlockPos pos, final Block neighborBlock, final Orientation orientation, final boolean movedByPiston) {
		super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
		if (level.isClientSide()) {
			return;
		}
		// A door that has lost its support below, or has a non-replaceable block above, breaks
		// with drops before any redstone check.
		if (!this.canSurvive(state, level, pos)) {
			level.destroyBlock(pos, true);
			return;
		}
		// Edge comparison happens inside syncRedstoneState, so calling it on every neighbour
		// change does nothing while the signal is steady.
		syncRedstoneState(level, pos, state);
	}

	@Override
	protected void onExplosionHit(final BlockState state, final ServerLevel level, final BlockPos pos, final Explosion explosion, final BiConsumer<ItemStack, BlockPos> onHit) {
		// Only explosions that can trigger blocks toggle the door, and only while no signal
		// reaches either cell; a powered door keeps its state.
		if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
			final boolean nowOpen = !isOpen(state);
			setOpenState(null, level, state, pos, nowOpen);
		}
		super.onExplosionHit(state, level, pos, explosion, onHit);
	}

	@Override
	protected boolean canSurvive(final BlockState state, final LevelReader level, final BlockPos pos) {
		// Survival needs a sturdy top face below and, above, air, a replaceable block or fluid, so
		// water in the ghost cell does not break the door.
		final BlockPos belowPos = pos.below();
		final BlockState belowState = level.getBlockState(belowPos);
		if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) {
			return false;
		}
		final BlockPos abovePos = pos.above();
		final BlockState aboveState = level.getBlockState(abovePos);
		return aboveState.isAir() || !aboveState.getFluidState().isEmpty() || aboveState.canBeReplaced();
	}

	/**
	 * Acts only when the combined signal differs from LAST_REDSTONE_SIGNAL. Example: a door opened
	 * by an explosion has IS_POWERED true, IS_INTERACTED true and last signal false; when power
	 * arrives, powered is true, the open flag stays true, IS_INTERACTED is cleared and last
	 * becomes true, and since the open flag did not change no sound or game event fires. When the
	 * power later drops, the door closes.
	 */
	static void syncRedstoneState(final Level level, final BlockPos pos, final BlockState state) {
		final boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
		if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) {
			return;
		}
		final boolean oldPowered = state.getValue(IS_POWERED);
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
		// Runs on every edge, even when the open flag ended up unchanged.
		notifyGhostCellStateChanged(level, pos);
		if (powered != oldPowered) {
			playDoorSound(level, pos, powered);
			level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		}
	}

	@Nullable
	public static BlockPos resolveGhostAwarePos(final Level level, final BlockPos pos) {
		if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
			return pos;
		}
		final BlockPos below = pos.below();
		if (level.getBlockState(below).is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
			return below;
		}
		return null;
	}

	public static boolean isOpen(final BlockState state) {
		return state.getValue(IS_POWERED);
	}

	/**
	 * Does nothing when the door is already in the requested state, so repeated calls make no
	 * sound. It marks IS_INTERACTED but leaves LAST_REDSTONE_SIGNAL, so the state holds until the
	 * next signal edge; entity may be null, as onExplosionHit passes.
	 */
	public static void setOpenState(@Nullable final LivingEntity entity, final Level level, final BlockState state, final BlockPos pos, final boolean open) {
		if (state.getValue(IS_POWERED) == open) {
			return;
		}
		level.setBlock(pos, state
				.setValue(IS_POWERED, open)
				.setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		playDoorSound(level, pos, open);
		level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
	}

	/**
	 * Only when the cell above is air, it is set to a level-0 light block and straight back to
	 * air, each with UPDATE_ALL, so that cell and its neighbours get block updates while its final
	 * content stays the same. A non-air cell is left untouched.
	 */
	public static void notifyGhostCellStateChanged(final Level level, final BlockPos pos) {
		final BlockPos abovePos = pos.above();
		if (!level.getBlockState(abovePos).isAir()) {
			return;
		}
		final BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
		level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
		level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	/**
	 * Removes flowing water from the ghost cell; water sources and any other fluid stay. The block
	 * entity calls this every server tick, and setPlacedBy calls it after placement.
	 */
	static void clearNonSourceGhostWater(final Level level, final BlockPos pos) {
		final BlockPos abovePos = pos.above();
		final FluidState fluidState = level.getFluidState(abovePos);
		if (!fluidState.is(FluidTags.WATER) || fluidState.isSource()) {
			return;
		}
		level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	@Override
	protected void affectNeighborsAfterRemoval(final BlockState state, final ServerLevel level, final BlockPos pos, final boolean movedByPiston) {
		// Once the door is gone, fluid above gets a scheduled tick at its normal delay so it can
		// flow into the freed space, and the ghost cell's neighbours are updated as if air changed
		// there.
		final BlockPos abovePos = pos.above();
		final FluidState fluidState = level.getFluidState(abovePos);
		if (!fluidState.isEmpty()) {
			level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
		}
		level.updateNeighborsAt(abovePos, Blocks.AIR);
		super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
	}

	@Override
	public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state, @Nullable final LivingEntity placer, final ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// Server side only: the ghost cell is cleared of replaceable non-fluid blocks first, then
		// of flowing water.
		if (!level.isClientSide()) {
			cyrebex$breakReplaceableGhostCellContent(level, pos);
			clearNonSourceGhostWater(level, pos);
		}
	}

	private static void cyrebex$breakReplaceableGhostCellContent(final Level level, final BlockPos pos) {
		final BlockPos abovePos = pos.above();
		final BlockState aboveState = level.getBlockState(abovePos);
		// Air, anything holding a fluid and non-replaceable blocks are left; anything else is set
		// to air without drops.
		if (aboveState.isAir() || !aboveState.getFluidState().isEmpty() || !aboveState.canBeReplaced()) {
			return;
		}
		level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public static void playDoorSound(final Level level, final BlockPos pos, final boolean opening) {
		final SoundEvent sound = opening ? CyreBexMod.REINFORCED_EMERALD_DOOR_OPEN : CyreBexMod.REINFORCED_EMERALD_DOOR_CLOSE;
		// Pitch is uniform in 0.9..1.0; passing a null player excludes no listener.
		final float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
		level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
	}

	private static boolean hasRedstoneSignalIncludingGhostCell(final Level level, final BlockPos pos) {
		return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
	}

	@Override
	public FluidState getFluidState(final BlockState state) {
		// A waterlogged door reports still source water, which makes the block hold water.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	protected BlockState updateShape(final BlockState state, final LevelReader level, final ScheduledTickAccess scheduledTickAccess, final BlockPos pos, final Direction direction, final BlockPos neighborPos, final BlockState neighborState, final RandomSource random) {
		// Keeps water in a waterlogged door spreading after neighbour changes.
		if (state.getValue(WATERLOGGED)) {
			scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
		}
		return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
	}

	@Override
	public RenderShape getRenderShape(final BlockState state) {
		// INVISIBLE means no baked block model is drawn for any state of this block.
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
		// Open doors use the side strip and closed ones the front slab; FACING is horizontal, so
		// the default branch covers NORTH.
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
	public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
		return new ReinforcedEmeraldDoorBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state, final BlockEntityType<T> blockEntityType) {
		// Ticking runs on the server only; the client gets no ticker.
		if (level.isClientSide()) {
			return null;
		}
		// createTickerHelper returns a ticker only when the requested type is this mod's door
		// entity type.
		return createTickerHelper(
			blockEntityType,
			CyreBexMod.REINFORCED_EMERALD_DOOR_BLOCK_ENTITY,
			(tickLevel, tickPos, tickState, tickEntity) -> ReinforcedEmeraldDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
		);
	}

	@Override
	protected List<ItemStack> getDrops(final BlockState state, final LootParams.Builder params) {
		// Always drops exactly one door item, whatever tool or loot table applies.
		return List.of(new ItemStack(CyreBexMod.REINFORCED_EMERALD_DOOR_ITEM));
	}
}
