/*
 * Defines a door that occupies one block position but is shaped and drawn two cells tall, treating
 * the cell above as a ghost cell that must stay air, fluid or replaceable. The open state lives in
 * IS_POWERED and changes through player use, explosions, setOpenState or redstone read at either
 * cell. LAST_REDSTONE_SIGNAL holds the last seen signal, so syncRedstoneState reacts only to
 * changes and a manual toggle (which sets IS_INTERACTED) lasts until the input next changes. Each
 * change of the open state refreshes the ghost cell through notifyGhostCellStateChanged and comes
 * with a door sound and a game event. Redstone and ghost-cell upkeep run only on the server, from
 * neighborChanged and from the block entity's ticker, and drawing is left to the block entity.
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
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReinforcedMangroveDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /**
     * Gates useWithoutItem: with false, clicks still return SUCCESS but never toggle the door.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * Within this class the constant is read only through this accessor.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }
    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_mangrove_door");
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Despite the name this is the open flag: isOpen, getShape and the block entity's animation
     * all read it, whether redstone or a player set it.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set true by toggleByInteraction and setOpenState; syncRedstoneState clears it when the
     * redstone input next changes.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The signal seen at the last sync; comparing against it makes redstone act on changes only,
     * so a steady signal never overrides a manual toggle.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    /**
     * Sizes are in sixteenths of a block, as box() takes them; a height of 32 makes every shape
     * reach up through the ghost cell.
     */
    private static final double FRONT_THICKNESS_PX = 3.0;
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Builds the closed slab: full width, 32 px tall, 3 px thick, set 1 px in from the face the
     * door points at. NORTH has z step -1, so the slab spans z 1..4; SOUTH spans z 12..15, and
     * EAST and WEST give the same ranges on x.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        final boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        final boolean minEdge = (zAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        final double frontMin = minEdge ? FRONT_GAP_PX : 16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX;
        final double frontMax = minEdge ? FRONT_GAP_PX + FRONT_THICKNESS_PX : 16.0 - FRONT_GAP_PX;

        if (zAxis) {
            return box(WIDTH_MIN_PX, 0.0, frontMin, WIDTH_MAX_PX, HEIGHT_MAX_PX, frontMax);
        }

        return box(frontMin, 0.0, WIDTH_MIN_PX, frontMax, HEIGHT_MAX_PX, WIDTH_MAX_PX);
    }

    /**
     * Shapes are computed once per facing so getShape only returns cached instances.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /**
     * An open door is a 3 px strip along one side; the backward shift lets it run 1 px past the
     * block's far face.
     */
    private static final double OPEN_WIDTH_PX = 3.0;
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    /**
     * Puts the strip on the side given by the facing's counter-clockwise neighbour and runs it
     * from the front gap to one pixel beyond the far face. For NORTH, left is WEST with x step -1,
     * so the strip lies at x 13..16 and z 1..17, i.e. box(13,0,1,16,32,17); SOUTH gives x 0..3 and
     * z -1..15.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        final boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        final boolean minEdge = (zAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        final Direction left = facing.getCounterClockWise();
        // On the Z axis the strip lies across x, so the left direction's x step picks the side; on
        // the X axis its z step does.
        final int leftStep = zAxis ? left.getStepX() : left.getStepZ();
        final boolean stripAtHighEdge = leftStep < 0;

        final double widthMin = stripAtHighEdge ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        final double widthMax = stripAtHighEdge ? WIDTH_MAX_PX : OPEN_WIDTH_PX;

        final double depthStart;
        final double depthEnd;
        if (minEdge) {
            depthStart = FRONT_GAP_PX;
            depthEnd = 16.0 + OPEN_BACKWARD_SHIFT_PX;
        } else {
            depthStart = -OPEN_BACKWARD_SHIFT_PX;
            depthEnd = 16.0 - FRONT_GAP_PX;
        }

        if (zAxis) {
            return box(widthMin, 0.0, depthStart, widthMax, HEIGHT_MAX_PX, depthEnd);
        }

        return box(depthStart, 0.0, widthMin, depthEnd, HEIGHT_MAX_PX, widthMax);
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Default state: closed, no redstone seen, not toggled by hand, dry, facing north.
     */
    public ReinforcedMangroveDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * simpleCodec rebuilds the block from its Properties alone, since the constructor takes
     * nothing else.
     */
    public static final MapCodec<ReinforcedMangroveDoorBlock> CODEC = simpleCodec(ReinforcedMangroveDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property passed to setValue must be listed here, or setValue throws for this
        // block's states.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Power is read at the clicked cell and the cell above and copied into
        // LAST_REDSTONE_SIGNAL, so the first sync sees no change and a door placed beside a
        // powered source simply starts open.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only still water counts: flowing water has the separate flowing fluid type, so a current
        // does not waterlog the door.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // FACING is the opposite of the placer's horizontal look direction, so the door faces the
        // placer.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, powered)
                .setValue(LAST_REDSTONE_SIGNAL, powered)
                .setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING turns; the open and redstone flags carry over unchanged.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The toggle runs on the server only, yet SUCCESS is returned on both sides so the click
        // counts as handled everywhere.
        if (!level.isClientSide() && ALLOW_PLAYER_INTERACTION) {
            this.toggleByInteraction(level, pos, state, player);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Flips the open flag and marks it manual while leaving LAST_REDSTONE_SIGNAL alone, so a
     * steady input will not undo the click but the next change in that input will.
     */
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        boolean opening = !state.getValue(IS_POWERED);
        BlockState updated = state.setValue(IS_POWERED, opening).setValue(IS_INTERACTED, true);
        level.setBlock(pos, updated, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, opening ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, opening);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        if (level.isClientSide()) {
            // Client relies on synced block/block-entity state; server owns redstone logic.
            return;
        }

        // A door whose support is gone or whose ghost cell got filled is broken with drops before
        // any redstone work, and the method returns because this block is no longer here.
        if (!this.canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }

        // Runs on every neighbour update; syncRedstoneState itself returns early unless the signal
        // changed.
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> dropConsumer) {
        // Explosions that can trigger blocks flip the door, but only when neither cell receives
        // power, so a door under a signal keeps its state. The flip is done before the vanilla
        // explosion handling in super.
        if (explosion.canTriggerBlocks()
                && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean nextOpenState = !isOpen(state);
            // Passing a null entity gives the game event no source; setOpenState marks the flip as
            // manual, so the next redstone change overrides it.
            setOpenState(null, level, state, pos, nextOpenState);
        }

        super.onExplosionHit(state, level, pos, explosion, dropConsumer);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);
        // Needs a sturdy top face below; losing that support breaks the door through
        // neighborChanged.
        if (!belowState.isFaceSturdy(level, belowPos, Direction.UP)) {
            return false;
        }

        // Keep survival tied to full-column support: upper cell must be fully replaceable.
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // Fluid above is allowed so the door can stand in water; setPlacedBy later clears only
        // flowing water and replaceable non-fluid content.
        return aboveState.isAir() || !aboveState.getFluidState().isEmpty() || aboveState.canBeReplaced();
    }

    /**
     * Acts on redstone changes only: with the signal unchanged it returns, otherwise the open flag
     * follows the new signal, the manual mark is cleared and sound and event fire only if the door
     * really moved. Example: opened by hand (open true, last false), then power arrives; current
     * true differs from last, so open stays true, the mark clears, last becomes true and no sound
     * plays because current equals the old open value.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean current = hasRedstoneSignalIncludingGhostCell(level, pos);
        if (current == state.getValue(LAST_REDSTONE_SIGNAL)) {
            return;
        }

        // Read before setBlock so the sound check compares against the state as it was.
        boolean powered = state.getValue(IS_POWERED);
        boolean interacted = state.getValue(IS_INTERACTED);

        if (interacted) {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, current)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, current), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, current)
                    .setValue(LAST_REDSTONE_SIGNAL, current), Block.UPDATE_ALL);
        }

        // Called even when the open flag is unchanged, since the state's other properties did
        // change.
        notifyGhostCellStateChanged(level, pos);

        if (current != powered) {
            playDoorSound(level, pos, current);
            level.gameEvent(null, current ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Maps a position to the door that owns it: the position itself if it holds the door, the one
     * below if it is a door's ghost cell, otherwise null. The position itself is checked first, so
     * for a door standing on a door the upper one wins.
     */
    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos sourcePos) {
        if (level.getBlockState(sourcePos).is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            return sourcePos;
        }

        BlockPos below = sourcePos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            return below;
        }

        return null;
    }

    /**
     * Open means IS_POWERED is true, whether redstone or a toggle set it.
     */
    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Does nothing when the door is already in the requested state, so no sound or event repeats;
     * otherwise it acts like a player toggle, marking the change manual and naming entity, which
     * may be null, as the game event's source.
     */
    public static void setOpenState(@Nullable LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean opening) {
        if (state.getValue(IS_POWERED) == opening) {
            return;
        }

        level.setBlock(pos, state.setValue(IS_POWERED, opening).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, opening);
        level.gameEvent(entity, opening ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * Acts only when the ghost cell is air, so blocks, fluids or replaceables there are never
     * overwritten. The light block has level 0, so it emits nothing while briefly present, and the
     * cell ends as air again.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos sourcePos) {
        BlockPos abovePos = sourcePos.above();
        if (!level.getBlockState(abovePos).isAir()) {
            return;
        }

        // Force client chunk replication for non-collidable ghost cell when only neighbor properties changed.
        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the ghost cell but keeps source water; called on placement and on
     * every server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos sourcePos) {
        BlockPos abovePos = sourcePos.above();
        FluidState fluid = level.getFluidState(abovePos);
        if (fluid.is(FluidTags.WATER) && !fluid.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moving) {
        // Reconnect with neighboring water when the top half is broken.
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (!fluidState.isEmpty()) {
            // Scheduling the fluid's own tick lets water held in the ghost cell flow again now
            // that the door below is gone.
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }
        // Neighbours of the ghost cell are told it changed, with AIR given as the source block.
        level.updateNeighborsAt(abovePos, Blocks.AIR);

        super.affectNeighborsAfterRemoval(state, level, pos, moving);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Cleanup runs on the server only; UPDATE_ALL sends the resulting changes on to clients.
        if (!level.isClientSide()) {
            // Replaceable solids are cleared first; fluids are left to clearNonSourceGhostWater,
            // which then drops only flowing water.
            cyrebex$breakReplaceableGhostCellContent(level, pos);

            // Ensure only top-source water is used for waterlogged ghost cell restoration.
            clearNonSourceGhostWater(level, pos);
        }
    }

    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);

        // Keep placement obstruction-free: if top cell is replaceable content, clear it.
        if (!aboveState.isAir()
                && aboveState.getFluidState().isEmpty()
                && aboveState.canBeReplaced()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Picks the open or close sound and plays it at full volume with a pitch in [0.9, 1.0); the
     * null player sends it to every nearby listener.
     */
    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening
                ? CyreBexMod.REINFORCED_MANGROVE_DOOR_OPEN
                : CyreBexMod.REINFORCED_MANGROVE_DOOR_CLOSE;

        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    /**
     * True when either the door cell or its ghost cell receives power, so a signal aimed at the
     * top half also works.
     */
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos sourcePos) {
        return level.hasNeighborSignal(sourcePos) || level.hasNeighborSignal(sourcePos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports still source water with the falling flag off.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction neighborDirection, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Keeps contained water spreading after neighbour changes; this override only adds the
        // water tick before deferring to super.
        if (state.getValue(WATERLOGGED)) {
            tickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }

        return super.updateShape(state, level, tickAccess, pos, neighborDirection, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Block-entity renderer draws the door, so avoid vanilla cube/model duplication at the same block position.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // IS_POWERED picks the open or closed set; default covers NORTH, the only horizontal
        // facing without its own case.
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
        // Each door position gets a block entity that carries the animation and the server tick.
        return new ReinforcedMangroveDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, since redstone polling and water cleanup run on the server;
        // createTickerHelper yields null when type is not the door's block entity type.
        if (level.isClientSide()) {
            return null;
        }

        return createTickerHelper(type,
                CyreBexMod.REINFORCED_MANGROVE_DOOR_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, blockEntity) -> ReinforcedMangroveDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, blockEntity));
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Always exactly one door item, regardless of tool or loot parameters.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_MANGROVE_DOOR_ITEM));
    }

}
