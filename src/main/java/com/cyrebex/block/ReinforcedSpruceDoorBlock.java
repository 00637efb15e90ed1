/*
 * Defines a door that stands in one block cell but has a collision shape over two cells, treating
 * the empty cell above as a ghost cell for redstone, water and neighbour updates. The open flag
 * IS_POWERED is changed by player use, explosions, setOpenState and syncRedstoneState. Manual
 * changes set IS_INTERACTED and last until the next redstone edge, which syncRedstoneState finds
 * by comparing the live signal with LAST_REDSTONE_SIGNAL. Each change of the open flag is followed
 * by notifyGhostCellStateChanged, the door sound and an open or close game event. The block draws
 * nothing itself; its block entity animates the door and calls syncRedstoneState from its server
 * tick.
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

public class ReinforcedSpruceDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /**
     * Constant switch read by useWithoutItem; when false, use returns PASS and players cannot open
     * or close the door by hand.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;
    /**
     * Returns the constant so other classes can read the setting; nothing else in this class acts
     * on it.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() { return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL; }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_spruce_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * True while the door is open; despite the name, players, explosions and setOpenState also set
     * it, not only redstone.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Marks that the open flag was last set by hand, an explosion or setOpenState;
     * syncRedstoneState clears it on the next signal edge.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Signal seen at the last sync, kept for edge detection so a steady signal never undoes a
     * manual toggle.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // Tweak these values to resize the closed front panel.
    // Example:
    // - width 0px -> 16px (full wall width)
    // - depth from front edge: 1px face gap + 3px thickness
    private static final double FRONT_THICKNESS_PX = 3.0;
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    /**
     * Two blocks tall, so both closed and open shapes also fill the ghost cell above.
     */
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Shapes are built once per horizontal facing; getShape only picks one.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    // Open-state collision tweaks:
    // - OPEN_WIDTH_PX: panel thickness in pixels
    // - OPEN_BACKWARD_SHIFT_PX: push the open panel backward by 1 pixel
    private static final double OPEN_WIDTH_PX = 3.0;
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    /**
     * Puts the 3px panel 1px inside the face FACING points at; that face is on the min side when
     * the facing step is negative. For NORTH, stepZ is -1, so the panel spans z 1..4px with x
     * 0..16 and y 0..32; SOUTH gives z 12..15, EAST x 12..15 and WEST x 1..4.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        int sign = zAxis ? facing.getStepZ() : facing.getStepX();
        boolean frontAtMin = sign < 0;
        double panelMin = frontAtMin
                ? FRONT_GAP_PX
                : (16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX);
        double panelMax = frontAtMin
                ? (panelMin + FRONT_THICKNESS_PX)
                : (16.0 - FRONT_GAP_PX);

        if (zAxis) {
            return Shapes.box(
                    WIDTH_MIN_PX / 16.0, 0.0, panelMin / 16.0,
                    WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, panelMax / 16.0
            );
        }

        return Shapes.box(
                panelMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0,
                panelMax / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0
        );
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Builds the open panel as a 3px slab along one side wall, running the full depth shifted 1px
     * away from the front, so it reaches 1px past the block edge. The hinge side comes from the
     * counter-clockwise turn of FACING: NORTH turns to WEST with stepX -1, so hingeAtMax is true
     * and the slab spans x 13..16, z 1..17. SOUTH gives x 0..3, z -1..15; EAST gives z 13..16, x
     * -1..15; WEST gives z 0..3, x 1..17.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        int sign = zAxis ? facing.getStepZ() : facing.getStepX();
        boolean frontAtMin = sign < 0;
        Direction left = facing.getCounterClockWise();
        int leftSign = zAxis ? left.getStepX() : left.getStepZ();
        boolean hingeAtMax = leftSign < 0;
        double axisMin = hingeAtMax ? (WIDTH_MAX_PX - OPEN_WIDTH_PX) : WIDTH_MIN_PX;
        double axisMax = hingeAtMax ? WIDTH_MAX_PX : OPEN_WIDTH_PX;
        double depthMin;
        double depthMax;
        if (frontAtMin) {
            // Front is west/north (min side): shift one pixel toward max side.
            depthMin = 0.0 + OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0 + OPEN_BACKWARD_SHIFT_PX;
        } else {
            // Front is east/south (max side): shift one pixel toward min side.
            depthMin = 0.0 - OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0 - OPEN_BACKWARD_SHIFT_PX;
        }

        if (zAxis) {
            return Shapes.box(axisMin / 16.0, 0.0, depthMin / 16.0, axisMax / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0);
        }

        return Shapes.box(depthMin / 16.0, 0.0, axisMin / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, axisMax / 16.0);
    }

    /**
     * Default state is closed, facing north and dry; getStateForPlacement overrides most of these.
     */
    public ReinforcedSpruceDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * simpleCodec rebuilds the block from its Properties alone, as the block keeps no other data.
     */
    public static final MapCodec<ReinforcedSpruceDoorBlock> CODEC = simpleCodec(ReinforcedSpruceDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used with setValue must be registered here, or setting it on a state
        // throws.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The door starts open if either its own cell or the cell above is powered, and
        // LAST_REDSTONE_SIGNAL is seeded with the same value so the first sync sees no edge.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only source water equals Fluids.WATER; flowing water does not waterlog the door.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // FACING is the opposite of the placer's horizontal look, so the closed panel sits on the
        // side nearest the placer.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, powered)
                .setValue(LAST_REDSTONE_SIGNAL, powered)
                .setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING depends on orientation, so it is the only property rotated.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                            Player player, BlockHitResult hit) {
        if (!ALLOW_PLAYER_INTERACTION) {
            return InteractionResult.PASS;
        }
        // The toggle runs on the server only, while both sides return SUCCESS to report the use as
        // handled.
        if (!level.isClientSide()) {
            toggleByInteraction(level, pos, state, player);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Always flips the open flag and marks it as set by hand; LAST_REDSTONE_SIGNAL is left alone,
     * so the player's choice holds until the signal next changes.
     */
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        boolean nextState = !state.getValue(IS_POWERED);
        BlockState updatedState = state
                .setValue(IS_POWERED, nextState)
                .setValue(IS_INTERACTED, true);
        level.setBlock(pos, updatedState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nextState ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nextState);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos,
                                   Block sourceBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, sourceBlock, orientation, movedByPiston);
        if (level.isClientSide()) {
            return;
        }
        // Losing the sturdy floor, or something that is not replaceable filling the ghost cell,
        // breaks the door and drops its item.
        if (!this.canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        // Any neighbour update may carry a redstone change, so the signal is checked here as well
        // as in the block entity's periodic tick.
        ReinforcedSpruceDoorBlock.syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos,
                                  Explosion explosion, BiConsumer<ItemStack, BlockPos> dropConsumer) {
        // Explosions that can trigger blocks toggle the door only when no redstone signal holds
        // it; a powered door keeps its state. Super runs afterwards in both paths for the usual
        // explosion handling.
        if (!explosion.canTriggerBlocks() || hasRedstoneSignalIncludingGhostCell(level, pos)) {
            super.onExplosionHit(state, level, pos, explosion, dropConsumer);
            return;
        }
        boolean nextState = !isOpen(state);
        setOpenState(null, level, state, pos, nextState);
        super.onExplosionHit(state, level, pos, explosion, dropConsumer);
    }

    /**
     * Requires a sturdy top face below, and a ghost cell that is air, holds fluid or is
     * replaceable, because the shape reaches into that cell.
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
     * Acts only on an edge: if the signal of both cells equals LAST_REDSTONE_SIGNAL nothing
     * happens, so a manual toggle under steady power persists. On an edge the open flag follows
     * the signal. Example: power on, player closes the door, then power drops; open stays false,
     * LAST becomes false, IS_INTERACTED clears, and no sound plays because the open flag did not
     * change.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        boolean lastRedstoneSignal = state.getValue(LAST_REDSTONE_SIGNAL);
        if (powered == lastRedstoneSignal) {
            return;
        }

        // Read before the update so the sound and game event fire only when the open flag really
        // changes.
        boolean old = state.getValue(IS_POWERED);
        BlockState updatedState;

        // Both branches store the same open and signal values; only the first also clears the
        // manual flag.
        if (state.getValue(IS_INTERACTED)) {
            updatedState = state.setValue(IS_POWERED, powered)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, powered);
        } else {
            updatedState = state.setValue(IS_POWERED, powered)
                    .setValue(LAST_REDSTONE_SIGNAL, powered);
        }

        level.setBlock(pos, updatedState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        if (powered != old) {
            ReinforcedSpruceDoorBlock.playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Being open and IS_POWERED are the same flag.
     */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos deviceOrBottomPos) {
        if (level.getBlockState(deviceOrBottomPos).is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
            return deviceOrBottomPos;
        }
        BlockPos belowPos = deviceOrBottomPos.below();
        if (level.getBlockState(belowPos).is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
            return belowPos;
        }
        return null;
    }

    /**
     * Does nothing when the door is already in the requested state, so repeated calls make no
     * sound. Otherwise it marks the state as set by hand, which keeps redstone from overriding it
     * until the next signal edge.
     */
    public static void setOpenState(@Nullable LivingEntity actor, Level level, BlockState state,
                                    BlockPos pos, boolean open) {
        if (state.getValue(IS_POWERED) == open) {
            return;
        }
        BlockState updatedState = state
                .setValue(IS_POWERED, open)
                .setValue(IS_INTERACTED, true);
        level.setBlock(pos, updatedState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(actor, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * The ghost cell holds no block, so a change to the door would raise no update there by
     * itself. Each of the two setBlock calls with UPDATE_ALL notifies the top cell's neighbours
     * and clients, and the cell ends as air again. A top cell that is not air is left untouched.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos bottomPos) {
        BlockPos topPos = bottomPos.above();
        if (!level.getBlockState(topPos).isAir()) {
            return;
        }
        // Briefly place a level-0 light block in the empty top cell, then restore air.
        BlockState darkLight = Blocks.LIGHT.defaultBlockState()
                .setValue(LightBlock.LEVEL, 0);
        level.setBlock(topPos, darkLight, Block.UPDATE_ALL);
        level.setBlock(topPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the ghost cell but keeps source water and anything else; runs on
     * placement and on every server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos bottomPos) {
        BlockPos topPos = bottomPos.above();
        FluidState fluidState = level.getFluidState(topPos);
        if (!fluidState.is(FluidTags.WATER) || fluidState.isSource()) {
            return;
        }
        level.setBlock(topPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // When the door goes, fluid in the ghost cell is scheduled to tick so it starts flowing
        // again, and that cell's neighbours are updated as if air changed there, before the usual
        // removal updates.
        BlockPos topPos = pos.above();
        FluidState topFluidState = level.getFluidState(topPos);
        if (!topFluidState.isEmpty()) {
            level.scheduleTick(topPos, topFluidState.getType(), topFluidState.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(topPos, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.isClientSide()) {
            return;
        }
        // Replaceable content without fluid in the ghost cell is cleared first, then flowing
        // water.
        cyrebex$breakReplaceableGhostCellContent(level, pos);
        clearNonSourceGhostWater(level, pos);
    }

    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos bottomPos) {
        BlockPos topPos = bottomPos.above();
        BlockState topState = level.getBlockState(topPos);
        // Air needs no change, and cells holding fluid are left to clearNonSourceGhostWater.
        if (!topState.isAir() && topState.getFluidState().isEmpty() && topState.canBeReplaced()) {
            level.setBlock(topPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent soundEvent = opening
                ? CyreBexMod.REINFORCED_SPRUCE_DOOR_OPEN
                : CyreBexMod.REINFORCED_SPRUCE_DOOR_CLOSE;

        // nextFloat lies in [0, 1), so the pitch falls in [0.9, 1.0).
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;

        // A null player means every nearby player hears the sound, including the one who acted.
        level.playSound(null,
                pos,
                soundEvent,
                SoundSource.BLOCKS,
                1.0F,
                pitch
        );
    }

    /**
     * Power reaching either the door cell or the empty cell above counts, so a source beside the
     * upper half also works the door.
     */
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos bottomPos) {
        return level.hasNeighborSignal(bottomPos) || level.hasNeighborSignal(bottomPos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports still source water, matching the only water
        // getStateForPlacement accepts.
        if (state.getValue(WATERLOGGED)) {
            return Fluids.WATER.getSource(false);
        }
        return super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level,
                                     ScheduledTickAccess scheduledTickAccess, BlockPos pos,
                                     Direction directionToNeighbor, BlockPos neighborPos,
                                     BlockState neighborState, RandomSource random) {
        // Schedules a water tick after any neighbour shape change so water around a waterlogged
        // door keeps flowing.
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, directionToNeighbor,
                neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The block model draws nothing; the door's look comes from the animated block entity.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level,
                               BlockPos pos, CollisionContext context) {
        boolean open = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
        if (open) {
            return switch (facing) {
                case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                case EAST -> OPEN_SHAPE_FACING_EAST;
                case WEST -> OPEN_SHAPE_FACING_WEST;
                // FACING holds only horizontal values, so default is reached for NORTH alone, here
                // and in the closed switch below.
                default -> OPEN_SHAPE_FACING_NORTH;
            };
        }
        // Closed-state front panel collision shape with configurable size constants.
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
        // Each door gets a block entity that carries its animation state and its server tick.
        return new ReinforcedSpruceDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // Ticking runs only on the server; clients get no ticker.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper gives a ticker only when the requested type is this door's block
        // entity type.
        return createTickerHelper(type, CyreBexMod.REINFORCED_SPRUCE_DOOR_BLOCK_ENTITY,
                (tickerLevel, pos, tickerState, blockEntity) ->
                        ReinforcedSpruceDoorBlockEntity.serverTick(tickerLevel, pos, tickerState, blockEntity));
    }

    /**
     * Loot params are ignored, so tool, explosion or player make no difference to the drop.
     */
    @Override
    protected List<ItemStack> getDrops(
            BlockState state,
            LootParams.Builder params
    ) {
        // Always drop exactly one door item.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_SPRUCE_DOOR_ITEM));
    }
}
