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
 * A two-block-tall door stored as a single block at the lower position; the upper half is a "ghost
 * cell" that stays air, fluid or replaceable. IS_POWERED is the open flag, whether it was set by
 * redstone or by a player.
 */
public class ReinforcedPaleOakDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /**
     * Not read anywhere in this class; use is allowed unconditionally by useWithoutItem.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;
    //Whether mob line of sight is blocked through the ghost cell above the door.
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * Exposed so code outside this block can ask whether the empty ghost cell should still block
     * mob sight.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() { return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL; }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_pale_oak_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Remembers the redstone level seen at the last sync, so only a change in signal overrides a
     * door that a player toggled by hand.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    //--- Closed hitbox: 3px thick, 2 blocks tall, full block width ---
    private static final double FRONT_THICKNESS_PX = 3.0;
    //1px gap between the facing edge of the block and the door panel hitbox.
    private static final double FRONT_GAP_PX = 1.0;
    /**
     * Width spans the whole block (0 to 16px), so the panel covers the full opening.
     */
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    /**
     * 32px reaches into the ghost cell above, so collision covers both halves although only the
     * lower block exists.
     */
    private static final double HEIGHT_MAX_PX = 32.0;
    //The panel sits 1px in from the edge the door faces: [1, 4] when that edge is at the negative X/Z side, [12, 15] when at the positive side.
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        // The panel's thickness runs along the facing axis; the width runs across it.
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        // Example: NORTH has stepZ -1, so the front is the min-Z edge and the panel spans Z 1 to
        // 4px; SOUTH spans 12 to 15px.
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

        double depthMin;
        double depthMax;
        if (frontIsAtMinEdge) {
            //Front at the NORTH/WEST edge, extend inward (toward +Z/+X) by 3px.
            depthMin = FRONT_GAP_PX;
            depthMax = FRONT_GAP_PX + FRONT_THICKNESS_PX;
        } else {
            //Front at the SOUTH/EAST edge, extend inward (toward -Z/-X) by 3px.
            depthMax = 16.0 - FRONT_GAP_PX;
            depthMin = depthMax - FRONT_THICKNESS_PX;
        }

        if (depthOnZAxis) {
            return Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0, WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0);
        }
        return Shapes.box(depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0);
    }

    //Closed shapes per facing.
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    //--- Open hitbox: the board swings ~90 degrees on a vertical hinge. ---
    //The swung board is a 3px-wide slab along the depth axis.
    private static final double OPEN_WIDTH_PX = 3.0;
    /**
     * Not read by buildOpenAlignedShape, which hardcodes its 1px offsets.
     */
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    //The open panel runs along the depth axis and sits on one side of the width axis, opposite the facing's counter-clockwise side.
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

        //3px strip on the side away from the counter-clockwise direction.
        Direction left = facing.getCounterClockWise();
        // Example: for NORTH the counter-clockwise side is WEST (stepX -1), so the strip sits at X
        // 13 to 16px.
        int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();
        double widthMin, widthMax;
        if (leftSignOnWidthAxis < 0) {
            widthMax = WIDTH_MAX_PX;
            widthMin = WIDTH_MAX_PX - OPEN_WIDTH_PX;
        } else {
            widthMin = WIDTH_MIN_PX;
            widthMax = OPEN_WIDTH_PX;
        }

        //16px deep, starting 1px in from the front edge and reaching 1px past the back edge.
        double depthMin, depthMax;
        if (frontIsAtMinEdge) {
            // The open slab extends 1px past the block bounds (up to 17px or down to -1px), which
            // the box shapes accept.
            depthMin = 1.0;
            depthMax = 17.0;
        } else {
            depthMin = -1.0;
            depthMax = 15.0;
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

    public ReinforcedPaleOakDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    public static final MapCodec<ReinforcedPaleOakDoorBlock> CODEC = simpleCodec(ReinforcedPaleOakDoorBlock::new);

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
        // The ghost cell counts too, so a signal next to the upper half opens the door on
        // placement.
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
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) {
            //The toggle is applied on the server; the client picks up the synced state.
            return InteractionResult.SUCCESS;
        }
        toggleByInteraction(level, pos, state, player);
        return InteractionResult.SUCCESS;
    }

    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        // A manual toggle flips IS_POWERED but leaves LAST_REDSTONE_SIGNAL unchanged; the door
        // keeps this state until the redstone input itself changes.
        boolean nowPowered = !state.getValue(IS_POWERED);
        BlockState newState = state
                .setValue(IS_POWERED, nowPowered)
                .setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        // Runs after setBlock so neighbors of the upper half receive updates for the new state.
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nowPowered);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        if (level.isClientSide()) return;
        // Runs before the sync so a door that has lost its support or its free upper cell breaks
        // instead of toggling.
        if (!this.canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // A door held by redstone ignores explosions; otherwise a triggering blast flips it, and
        // the result is marked as interacted.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean nowOpen = !isOpen(state);
            setOpenState(null, level, state, pos, nowOpen);
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    //The door needs the block below to support it, and the cell above must be free (air, fluid or replaceable).
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        //Support check: the block directly below must have a sturdy top face.
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);
        if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) return false;

        //Ghost cell check: the upper half of the door occupies the cell above.
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // Fluid in the upper cell is allowed, so water can share the ghost cell without breaking
        // the door.
        return aboveState.isAir()
                || !aboveState.getFluidState().isEmpty()
                || aboveState.canBeReplaced();
    }

    //Reads the redstone signal at the door and its ghost cell; when it changed since the last sync, follows it and clears the interaction flag. Plays sound and fires a game event if the open state changed.
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        // Only a change in signal acts; an unchanged signal never overrides a door the player
        // toggled.
        if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) return;
        boolean oldPowered = state.getValue(IS_POWERED);
        boolean clearInteracted = state.getValue(IS_INTERACTED);
        if (clearInteracted) {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        }
        notifyGhostCellStateChanged(level, pos);
        // Sound and game event follow only an actual change in open state, not every signal edge;
        // a signal change can match a manual toggle.
        if (powered != oldPowered) {
            playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    //Returns the door's base position for a position that is either the door itself or the ghost cell above it, or null.
    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        // Checks the given position first, so a door directly on top of another door resolves to
        // the upper door itself.
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) return pos;
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) return below;
        return null;
    }

    //The door is open while IS_POWERED is set.
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    //Server-side open-state setter for callers other than direct player use.
    //No-op if already in target state. sets IS_POWERED=open and IS_INTERACTED=true, plays sound, fires gameplay events.
    public static void setOpenState(@Nullable LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        // An early return here means no update, sound or event when the state already matches.
        if (state.getValue(IS_POWERED) == open) return;
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    //Briefly places an unlit light block in the ghost cell and then air again, so the cell and its neighbors receive block updates.
    //Only fires when the ghost cell is actually air.
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        // Anything other than air in the upper cell is left untouched, so placed blocks and fluid
        // are never overwritten.
        if (!level.getBlockState(abovePos).isAir()) return;
        // LEVEL 0 means the short-lived block emits no light while it is present.
        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    //Clears non-source (flowing) water from the ghost cell above the door's base position.
    //Called on placement and on every block entity server tick.
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        // Source water is kept; only flowing water is removed, so a waterlogged setup can persist
        // above the door.
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        //Schedule a fluid tick on the ghost cell position after the door is removed,
        //so any fluid there re-evaluates and flows into adjacent cells.
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (!fluidState.isEmpty()) {
            // Without this tick, fluid above a removed door would stay still until some other
            // update reaches it.
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }
        //Notify the neighbors of the ghost cell.
        level.updateNeighborsAt(abovePos, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    //Clears the ghost cell whenever the door is freshly placed.
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (!level.isClientSide()) {
            //Remove replaceable non-fluid blocks in the ghost cell, then flowing water.
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    //Removes a replaceable, non-air block without fluid directly above the door (the ghost cell).
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        if (!aboveState.isAir()
                && aboveState.getFluidState().isEmpty()
                && aboveState.canBeReplaced()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening ? CyreBexMod.REINFORCED_PALE_OAK_DOOR_OPEN : CyreBexMod.REINFORCED_PALE_OAK_DOOR_CLOSE;
        // Pitch varies between 0.9 and 1.0.
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    //Returns true if the door position or the ghost cell above it receives a redstone signal.
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // The upper half has no block of its own, so its position is polled separately for a
        // signal.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    //Returns a water source when waterlogged.
    @Override
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    //Schedules a water tick when waterlogged so surrounding water keeps flowing.
    @Override
    protected BlockState updateShape(
            BlockState state,
            LevelReader level,
            ScheduledTickAccess scheduledTickAccess,
            BlockPos pos,
            Direction direction,
            BlockPos neighborPos,
            BlockState neighborState,
            RandomSource random) {
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    //The block entity renderer draws the door; this hides the default baked model.
    @Override
    public RenderShape getRenderShape(BlockState state) {
        // INVISIBLE hides the baked model; both halves are drawn by the GeckoLib block entity
        // renderer.
        return RenderShape.INVISIBLE;
    }

    //board swings open on a vertical hinge, so the shape moves from the front-closed slab to a slab along the side
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape serves outline and collision, so an open door is walkable only through
        // the width the side slab leaves free.
        boolean open = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
        if (open) {
            return switch (facing) {
                case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                case EAST -> OPEN_SHAPE_FACING_EAST;
                case WEST -> OPEN_SHAPE_FACING_WEST;
                // Only horizontal facings occur, so default covers NORTH.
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
        return new ReinforcedPaleOakDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Ticking runs on the server only; the client just animates from the synced state.
        if (level.isClientSide()) return null;
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_PALE_OAK_DOOR_BLOCK_ENTITY,
                (level0, pos, state0, blockEntity) -> ReinforcedPaleOakDoorBlockEntity.serverTick(level0, pos, state0, blockEntity));
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always drops the door item, whatever the loot parameters or tool.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_PALE_OAK_DOOR_ITEM));
    }
}
