/*
 * Defines a waterloggable door block that sits in one cell but also covers the cell above it, the
 * ghost cell, through a hit shape two blocks tall. IS_POWERED is the open flag. Player use,
 * explosions and redstone all change it, and redstone is read from both the door cell and the
 * ghost cell. Redstone acts only on signal edges, which are recorded in LAST_REDSTONE_SIGNAL, so a
 * manual toggle holds until the signal next changes. Each change of open state writes the block
 * with UPDATE_ALL and then sends updates through the ghost cell. The block draws nothing itself:
 * its block entity animates the model and ticks on the server to poll redstone and clear flowing
 * water above.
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
import net.minecraft.world.level.block.state.properties.Property;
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

public class ReinforcedOakDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
	/**
	 * When this is false, useWithoutItem returns PASS, so right-clicking never opens or closes the
	 * door.
	 */
	private static final boolean ALLOW_PLAYER_INTERACTION = true;
	private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

	public static boolean blockMobLineOfSightThroughGhostCell() {
		return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
	}
	private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_oak_door");
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * Doubles as the open flag: true means open, as isOpen and getShape read it.
	 */
	public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
	/**
	 * Set when a player or an explosion changes the door; the next redstone edge clears it.
	 */
	public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * Holds the signal seen at the last sync; syncRedstoneState compares against it, so only a
	 * change in signal moves the door.
	 */
	public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");
	/**
	 * Sizes are in pixels of a 16-pixel cell; a height of 32 makes every shape span the door cell
	 * and the ghost cell above it.
	 */
	private static final double FRONT_THICKNESS_PX = 3.0;
	private static final double FRONT_GAP_PX = 1.0;
	private static final double WIDTH_MIN_PX = 0.0;
	private static final double WIDTH_MAX_PX = 16.0;
	private static final double HEIGHT_MAX_PX = 32.0;
	/**
	 * One shape is built per facing at class load, and every state shares it.
	 */
	private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
	private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
	private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
	private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

	/**
	 * Builds the closed slab: 3 px thick, set 1 px in from the face the door faces, full width and
	 * two cells tall. For NORTH, stepZ is -1, so the front is the min edge and the slab spans z
	 * 1..4 px; for SOUTH it spans z 12..15 px.
	 */
	private static VoxelShape buildFrontAlignedShape(Direction facing) {
		boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
		double depthMin = frontIsAtMinEdge ? FRONT_GAP_PX : (16.0 - FRONT_THICKNESS_PX - FRONT_GAP_PX);
		double depthMax = frontIsAtMinEdge ? (FRONT_GAP_PX + FRONT_THICKNESS_PX) : (16.0 - FRONT_GAP_PX);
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

	/**
	 * The open leaf is a 3 px strip along one side that reaches through the cell's depth, shifted
	 * 1 px backward.
	 */
	private static final double OPEN_WIDTH_PX = 3.0;
	private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

	private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
	private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
	private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
	private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

	/**
	 * Chooses the leaf's side from the facing's counter-clockwise neighbour and uses the 0..16
	 * width range as depth, shifted one pixel. For NORTH, left is WEST with stepX -1, which gives
	 * x 13..16 px; the front is the min edge, so depth is z 1..17 px, one pixel past the cell. For
	 * SOUTH, left is EAST, which gives x 0..3 and z -1..15.
	 */
	private static VoxelShape buildOpenAlignedShape(Direction facing) {
		boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
		boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
		Direction left = facing.getCounterClockWise();
		int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();
		double widthMin = leftSignOnWidthAxis < 0
				? (WIDTH_MAX_PX - OPEN_WIDTH_PX)
				: WIDTH_MIN_PX;
		double widthMax = leftSignOnWidthAxis < 0
				? WIDTH_MAX_PX
				: (WIDTH_MIN_PX + OPEN_WIDTH_PX);
		double depthMin;
		double depthMax;
		if (frontIsAtMinEdge) {
			depthMin = WIDTH_MIN_PX + OPEN_BACKWARD_SHIFT_PX;
			depthMax = WIDTH_MAX_PX + OPEN_BACKWARD_SHIFT_PX;
		} else {
			depthMin = WIDTH_MIN_PX - OPEN_BACKWARD_SHIFT_PX;
			depthMax = WIDTH_MAX_PX - OPEN_BACKWARD_SHIFT_PX;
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

    public ReinforcedOakDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // By default the door is closed, faces north, has no recorded signal and is dry;
        // getStateForPlacement overrides these.
        this.registerDefaultState(
				this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(IS_POWERED, false)
						.setValue(IS_INTERACTED, false).setValue(LAST_REDSTONE_SIGNAL, false)
						.setValue(WATERLOGGED, false)
		);
    }

    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<ReinforcedOakDoorBlock> CODEC = simpleCodec(ReinforcedOakDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Each property used with setValue anywhere in this class must be listed here, or setValue
        // throws for an unknown property.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The door starts open if either cell already has a signal, and it records that signal, so
        // the first sync sees no edge.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
		boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // The door faces back toward the player who placed it.
        return this.defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(IS_POWERED, powered)
				.setValue(LAST_REDSTONE_SIGNAL, powered)
				.setValue(WATERLOGGED, waterlogged);
    }

    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!ALLOW_PLAYER_INTERACTION) {
			return InteractionResult.PASS;
		}
		// Only the server toggles; both sides return SUCCESS, so the click is consumed.
		if (!level.isClientSide()) {
			toggleByInteraction(level, pos, state, player);
		}
		return InteractionResult.SUCCESS;
    }

	/**
	 * Flips the open state whatever the redstone is doing and marks it as interacted.
	 * LAST_REDSTONE_SIGNAL is left unchanged, so a steady signal does not undo the toggle until
	 * the signal changes.
	 */
	private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
		boolean nowPowered = !state.getValue(IS_POWERED);
		BlockState newState = state.setValue(IS_POWERED, nowPowered).setValue(IS_INTERACTED, true);
		level.setBlock(pos, newState, Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		ReinforcedOakDoorBlock.playDoorSound(level, pos, nowPowered);
	}

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
		if (level.isClientSide()) {
			return;
		}
		// The door breaks with drops once it loses its support or its ghost cell, before any
		// redstone is checked.
		if (!canSurvive(state, level, pos)) {
			level.destroyBlock(pos, true);
			return;
		}
		syncRedstoneState(level, pos, state);
    }

	@Override
	protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
		// An explosion that can trigger blocks toggles the door only while no redstone reaches
		// either cell, and that toggle counts as an interaction.
		if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
			boolean nowOpen = !isOpen(state);
			setOpenState(null, level, state, pos, nowOpen);
		}
    	super.onExplosionHit(state, level, pos, explosion, onHit);
	}

    /**
     * Needs a sturdy top face below, and a ghost cell that is air, holds fluid or can be replaced.
     */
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
	 * Acts only when the combined signal differs from LAST_REDSTONE_SIGNAL. On that edge the door
	 * takes the signal's state and clears IS_INTERACTED. Sound and game event fire only if the
	 * open state really changes: a door opened by hand that then gets powered stays open silently,
	 * and LAST_REDSTONE_SIGNAL becomes true.
	 */
	static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
		boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
		if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) {
			return;
		}
		boolean oldPowered = state.getValue(IS_POWERED);
		if (state.getValue(IS_INTERACTED)) {
			level.setBlock(pos, state.setValue(IS_POWERED, powered).setValue(IS_INTERACTED, false)
					.setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
		} else {
			level.setBlock(pos, state.setValue(IS_POWERED, powered).setValue(LAST_REDSTONE_SIGNAL, powered),
					Block.UPDATE_ALL);
		}
		notifyGhostCellStateChanged(level, pos);
		if (powered != oldPowered) {
			ReinforcedOakDoorBlock.playDoorSound(level, pos, powered);
			level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
		}
	}

	/**
	 * Maps a door cell or its ghost cell to the door's position, checking the given cell first,
	 * and returns null when neither holds the door.
	 */
	@Nullable
	public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
		if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_OAK_DOOR)) {
			return pos;
		}

		BlockPos below = pos.below();
		if (level.getBlockState(below).is(CyreBexMod.REINFORCED_OAK_DOOR)) {
			return below;
		}

		return null;
	}

	public static boolean isOpen(BlockState state) {
		return state.getValue(IS_POWERED);
	}

	/**
	 * Does nothing when the door is already in the requested state; otherwise the change counts as
	 * an interaction. The entity may be null, as on the explosion path, and is only passed to the
	 * game event.
	 */
	public static void setOpenState(LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
		if (state.getValue(IS_POWERED) == open) {
			return;
		}
		level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
		notifyGhostCellStateChanged(level, pos);
		ReinforcedOakDoorBlock.playDoorSound(level, pos, open);
		level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
	}

	/**
	 * Does nothing unless the ghost cell is air. Otherwise it places a level-0 light block there
	 * and removes it again, each with UPDATE_ALL, so neighbours and clients around the ghost cell
	 * get two block updates and the cell ends as air.
	 */
	public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		if (!level.getBlockState(abovePos).isAir()) {
			return;
		}
		BlockState darkLight = net.minecraft.world.level.block.Blocks.LIGHT.defaultBlockState()
				.setValue(LightBlock.LEVEL, 0);
		level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
		level.setBlock(abovePos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(),
				Block.UPDATE_ALL);
	}

	/**
	 * Removes flowing water from the ghost cell and keeps source water; it runs at placement and
	 * on every server tick.
	 */
	static void clearNonSourceGhostWater(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		FluidState fluidState = level.getFluidState(abovePos);
		if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
			level.setBlock(abovePos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(),
					Block.UPDATE_ALL);
		}
	}

	/**
	 * After removal, any fluid in the ghost cell gets a scheduled tick and its neighbours are
	 * notified, so they react to the cell below being freed.
	 */
	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
		BlockPos abovePos = pos.above();
		FluidState fluidState = level.getFluidState(abovePos);
		if (!fluidState.isEmpty()) {
			level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
		}
		level.updateNeighborsAt(abovePos, net.minecraft.world.level.block.Blocks.AIR);
		super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// On the server only, clears replaceable non-fluid content from the ghost cell and then
		// any flowing water there.
		if (!level.isClientSide()) {
			cyrebex$breakReplaceableGhostCellContent(level, pos);
			clearNonSourceGhostWater(level, pos);
		}
	}

	/**
	 * Keeps air and any block that holds fluid; any other replaceable block is set to air.
	 */
	private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
		BlockPos abovePos = pos.above();
		BlockState aboveState = level.getBlockState(abovePos);
		if (!aboveState.isAir() && aboveState.getFluidState().isEmpty() && aboveState.canBeReplaced()) {
			level.setBlock(abovePos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(),
					Block.UPDATE_ALL);
		}
	}

	/**
	 * Pitch is random in [0.9, 1.0); with a null player the sound goes to every nearby listener,
	 * including the one who caused it.
	 */
	public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
		SoundEvent sound = opening ? CyreBexMod.REINFORCED_OAK_DOOR_OPEN : CyreBexMod.REINFORCED_OAK_DOOR_CLOSE;
		float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
		level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
	}

	/**
	 * True when the door cell or the ghost cell receives redstone from any neighbour.
	 */
	private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
		return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
	}

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports still source water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Schedules a water tick after each neighbour change, so water next to a waterlogged door
        // keeps flowing.
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

	public RenderShape getRenderShape(BlockState state) {
		// 일반 블록 모델 렌더링을 막는다.
		return RenderShape.INVISIBLE;
	}

	/**
	 * One shape per facing and open state, built once at class load; NORTH falls through to the
	 * default branch.
	 */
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

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReinforcedOakDoorBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Only the server ticks; the client animates from the synced block state alone.
        if (level.isClientSide()) {
            return null;
        }
		// createTickerHelper returns null when the requested type is not the door's block entity
		// type.
		return createTickerHelper(
				blockEntityType,
				CyreBexMod.REINFORCED_OAK_DOOR_BLOCK_ENTITY,
				(tickLevel, tickPos, tickState, tickBe) -> ReinforcedOakDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickBe)
		);
    }

	/**
	 * Always drops exactly one door item, whatever the loot parameters.
	 */
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		return List.of(new ItemStack(CyreBexMod.REINFORCED_OAK_DOOR_ITEM));
	}
}
