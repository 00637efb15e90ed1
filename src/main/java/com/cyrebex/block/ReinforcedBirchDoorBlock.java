/*
 * Defines an invisible two-block-tall door. Its open or closed state lives in IS_POWERED, and the
 * cell directly above, the ghost cell, is kept clear rather than holding a second block. Players
 * toggle it through useWithoutItem, and explosions toggle it while unpowered. Redstone drives it
 * through syncRedstoneState, which neighborChanged calls at once and the block entity's server
 * tick polls as a fallback. LAST_REDSTONE_SIGNAL stores the last input so only signal edges act,
 * while IS_INTERACTED marks a manual or scripted toggle that the next edge clears. Each state
 * change is followed by notifyGhostCellStateChanged so blocks around the ghost cell are updated
 * too.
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

public class ReinforcedBirchDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /**
     * Checked in useWithoutItem before toggling; the click result is SUCCESS either way.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;
    /**
     * Read-only access to the fixed ghost-cell sight-blocking setting for other code.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_birch_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * True means open: getShape, isOpen and the block entity's animation all read open or closed
     * from this property, whether redstone or a toggle set it.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set by player, explosion and setOpenState toggles; syncRedstoneState clears it at the next
     * signal change.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    // CyreBex: last observed redstone input, so the door only reacts when the signal changes.
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    /**
     * Pixel units, 16 per block; thickness of the closed slab along the facing axis.
     */
    private static final double FRONT_THICKNESS_PX = 3.0D;
    // CyreBex: narrow gap between the door slab and the block edge.
    private static final double FRONT_GAP_PX = 1.0D;
    /**
     * Full span 0 to 16 px, also used as the depth bounds when placing the slab near the front or
     * back edge.
     */
    private static final double WIDTH_MIN_PX = 0.0D;
    private static final double WIDTH_MAX_PX = 16.0D;
    // CyreBex: the door spans two blocks in height.
    private static final double HEIGHT_MAX_PX = 32.0D;

    /**
     * Worked values: SOUTH (+Z) gives z 12 to 15 px and NORTH (-Z) gives z 1 to 4 px; EAST and
     * WEST give the same spans on X. Width covers the whole block and height runs 0 to 32 px, so
     * the box reaches 2.0 blocks, into the ghost cell.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        // CyreBex: thin slab across the full width, kept FRONT_GAP_PX away from the front edge.
        boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        // A positive step means the front is the +Z or +X edge, so the slab sits near 16 px
        // instead of near 0.
        boolean positiveFacing = (zAxis ? facing.getStepZ() : facing.getStepX()) > 0;

        double forwardStart = positiveFacing
                ? WIDTH_MAX_PX - FRONT_THICKNESS_PX - FRONT_GAP_PX
                : WIDTH_MIN_PX + FRONT_GAP_PX;
        double forwardEnd = positiveFacing
                ? WIDTH_MAX_PX - FRONT_GAP_PX
                : WIDTH_MIN_PX + FRONT_THICKNESS_PX + FRONT_GAP_PX;

        // Shapes.box takes block units, hence each pixel value is divided by 16.
        if (zAxis) {
            return Shapes.box(
                    WIDTH_MIN_PX / 16.0D,
                    0.0D,
                    forwardStart / 16.0D,
                    WIDTH_MAX_PX / 16.0D,
                    HEIGHT_MAX_PX / 16.0D,
                    forwardEnd / 16.0D
            );
        }

        return Shapes.box(
                forwardStart / 16.0D,
                0.0D,
                WIDTH_MIN_PX / 16.0D,
                forwardEnd / 16.0D,
                HEIGHT_MAX_PX / 16.0D,
                WIDTH_MAX_PX / 16.0D
        );
    }

    /**
     * Built once at class load; getShape only picks one per facing.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /**
     * Thickness of the open slab, measured across the width axis.
     */
    private static final double OPEN_WIDTH_PX = 3.0D;
    // CyreBex: how far the open slab reaches past the back edge of the block.
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0D;

    /**
     * Traced with getCounterClockWise: NORTH gives WEST, so x 13 to 16, z 1 to 17. SOUTH gives
     * EAST, so x 0 to 3, z -1 to 15. EAST gives NORTH, so z 13 to 16, x -1 to 15. WEST gives
     * SOUTH, so z 0 to 3, x 1 to 17. The pixel beyond 0 or 16 pokes out the back of the block.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        // CyreBex: open shape is a slab OPEN_WIDTH_PX wide at one width edge, running along the depth axis.
        boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        boolean positiveFacing = (zAxis ? facing.getStepZ() : facing.getStepX()) > 0;

        // A counter-clockwise side pointing toward -X or -Z puts the slab against the 16 px edge;
        // otherwise it sits against 0.
        double leftFacing = facing.getCounterClockWise().getStepX() < 0 || facing.getCounterClockWise().getStepZ() < 0
                ? WIDTH_MAX_PX - OPEN_WIDTH_PX
                : WIDTH_MIN_PX;
        double widthStart = leftFacing;
        // Comparing with WIDTH_MIN_PX tells which edge was picked, so the span is OPEN_WIDTH_PX
        // wide in both cases.
        double widthEnd = leftFacing == WIDTH_MIN_PX
                ? WIDTH_MIN_PX + OPEN_WIDTH_PX
                : WIDTH_MAX_PX;

        double forwardStart;
        double forwardEnd;
        if (positiveFacing) {
            // CyreBex: +Z/+X front: from past the back edge up to the front gap.
            forwardStart = WIDTH_MIN_PX - OPEN_BACKWARD_SHIFT_PX;
            forwardEnd = WIDTH_MAX_PX - FRONT_GAP_PX;
        }
        else {
            // CyreBex: -Z/-X front: mirrored.
            forwardStart = WIDTH_MIN_PX + FRONT_GAP_PX;
            forwardEnd = WIDTH_MAX_PX + OPEN_BACKWARD_SHIFT_PX;
        }

        if (zAxis) {
            return Shapes.box(
                    widthStart / 16.0D,
                    0.0D,
                    forwardStart / 16.0D,
                    widthEnd / 16.0D,
                    HEIGHT_MAX_PX / 16.0D,
                    forwardEnd / 16.0D
            );
        }

        return Shapes.box(
                forwardStart / 16.0D,
                 0.0D,
                widthStart / 16.0D,
                forwardEnd / 16.0D,
                HEIGHT_MAX_PX / 16.0D,
                widthEnd / 16.0D
        );
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Default state is facing north, closed, not interacted, no remembered signal, dry.
     */
    public ReinforcedBirchDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * The codec rebuilds the block from its properties alone; no extra fields are encoded.
     */
    public static final MapCodec<ReinforcedBirchDoorBlock> CODEC = simpleCodec(ReinforcedBirchDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used in the default state or in placement must be added here, or setValue
        // throws for an unknown property.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Seeding both IS_POWERED and LAST_REDSTONE_SIGNAL from the live signal means a door
        // placed beside power starts open, and the first sync sees no edge to act on.
        boolean hasRedstone = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only a water source matches Fluids.WATER; flowing water is a different fluid type and
        // leaves the door dry.
        boolean waterLogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // Facing is opposite the placer's look direction, so the front faces the player.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(IS_POWERED, hasRedstone)
                .setValue(LAST_REDSTONE_SIGNAL, hasRedstone)
                .setValue(WATERLOGGED, waterLogged);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Only FACING turns; the shapes follow because getShape derives them from FACING.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The toggle runs only on the server; the client still gets SUCCESS, so the click is
        // consumed there too.
        if (!level.isClientSide()) {
            if (ALLOW_PLAYER_INTERACTION) {
                toggleByInteraction(level, pos, state, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Unlike setOpenState there is no early return: this always flips the state and names the
     * player as the cause of the game event.
     */
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        // CyreBex: player interaction toggles the door without changing LAST_REDSTONE_SIGNAL.
        boolean nextValue = !state.getValue(IS_POWERED);
        BlockState nextState = state.setValue(IS_POWERED, nextValue).setValue(IS_INTERACTED, true);
        level.setBlock(pos, nextState, Block.UPDATE_ALL);
        // Comes after setBlock so the ghost cell's neighbors see the new state.
        notifyGhostCellStateChanged(level, pos);

        level.gameEvent(player, nextValue ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nextValue);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation orientation, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, orientation, isMoving);
        if (level.isClientSide()) {
            return;
        }

        // A lost support block or a filled upper cell breaks the door with drops before any
        // redstone handling.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        // Immediate path for signal edges; the block entity repeats the same check every 5 ticks.
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> dropConsumer){
        // CyreBex: explosion toggles the door only if no redstone signal is present.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            // Goes through setOpenState, so the change is marked IS_INTERACTED and reported with
            // no causing entity.
            boolean nextValue = !isOpen(state);
            setOpenState(null, level, state, pos, nextValue);
        }
        super.onExplosionHit(state, level, pos, explosion, dropConsumer);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The block below must offer a sturdy top face.
        BlockPos supportPos = pos.below();
        BlockState supportState = level.getBlockState(supportPos);
        if (!supportState.isFaceSturdy(level, supportPos, Direction.UP)) {
            return false;
        }

        // CyreBex: Require a valid space for the upper half-door column.
        BlockPos upperPos = pos.above();
        BlockState upperState = level.getBlockState(upperPos);
        // Air, any fluid, or replaceable content is accepted; setPlacedBy later clears the
        // replaceable content and any flowing water.
        return upperState.isAir() || !upperState.getFluidState().isEmpty() || upperState.canBeReplaced();
    }

    /**
     * Package-private so the block entity's tick can call it. Worked cases: a closed door with
     * last=false gets a signal, so it opens, last becomes true and the open sound plays. A
     * player-opened door (powered=true, interacted=true, last=false) gets a signal, so it stays
     * open, interacted is cleared and no sound plays; when the signal drops, it closes with sound.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        // CyreBex: React only when the signal differs from the last observed one, so repeated ticks do not re-toggle the door.
        boolean hasRedstone = hasRedstoneSignalIncludingGhostCell(level, pos);
        if (hasRedstone == state.getValue(LAST_REDSTONE_SIGNAL)) {
            return;
        }

        // Read before the update so the sound and event below fire only when open or closed really
        // changes.
        boolean isPowered = state.getValue(IS_POWERED);
        // Both branches set IS_POWERED to the signal and leave IS_INTERACTED false, so a signal
        // edge overrides any manual toggle.
        if (state.getValue(IS_INTERACTED)) {
            BlockState nextState = state
                    .setValue(IS_POWERED, hasRedstone)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, hasRedstone);
            level.setBlock(pos, nextState, Block.UPDATE_ALL);
        } else {
            BlockState nextState = state
                    .setValue(IS_POWERED, hasRedstone)
                    .setValue(LAST_REDSTONE_SIGNAL, hasRedstone);
            level.setBlock(pos, nextState, Block.UPDATE_ALL);
        }
        notifyGhostCellStateChanged(level, pos);

        if (hasRedstone != isPowered) {
            playDoorSound(level, pos, hasRedstone);
            level.gameEvent(null, hasRedstone ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Returns null when neither the given cell nor the one below holds this door. The own-position
     * check comes first, so a door cell is never treated as a ghost cell.
     */
    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos anyPos) {
        // CyreBex: Accept either the door's own position or the ghost cell above it.
        if (level.getBlockState(anyPos).is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
            return anyPos;
        }

        BlockPos lowerPos = anyPos.below();
        if (level.getBlockState(lowerPos).is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
            return lowerPos;
        }

        return null;
    }

    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Does nothing when already in the requested state, so no sound or event repeats. Marks
     * IS_INTERACTED like a player toggle and leaves LAST_REDSTONE_SIGNAL untouched, so the next
     * signal edge takes over. entityToTrigger may be null, as on the explosion path.
     */
    public static void setOpenState(@Nullable LivingEntity entityToTrigger, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.getValue(IS_POWERED) == open) {
            return;
        }
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);

        level.gameEvent(entityToTrigger, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * CyreBex: Forces a block update in the empty ghost cell above the door by briefly
     * placing an unlit light block there and clearing it again.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        // Only an empty ghost cell is touched, so a block or fluid there is never overwritten.
        if (!level.getBlockState(pos.above()).isAir()) {
            return;
        }

        // Light level 0 keeps the marker from lighting anything while it exists.
        BlockState darkFlagMarker = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(pos.above(), darkFlagMarker, Block.UPDATE_ALL);
        // Both writes use UPDATE_ALL, giving two rounds of neighbor and client updates; the cell
        // ends as air again.
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Runs on placement and on each server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        // CyreBex: Keep the cross-boundary ghost cell free of flowing water; source blocks stay.
        BlockPos ghostPos = pos.above();
        FluidState ghostFluidState = level.getFluidState(ghostPos);
        // Returns early for an empty cell, a non-water fluid, or a water source.
        if (!ghostFluidState.is(FluidTags.WATER) || ghostFluidState.isSource()) {
            return;
        }

        level.setBlock(ghostPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Ghost cell above the removed door.
        BlockPos ghostPos = pos.above();

        FluidState ghostFluidState = level.getFluidState(ghostPos);
        // Any fluid left in the ghost cell gets its own tick scheduled after its normal delay, so
        // it re-evaluates its flow with the door gone.
        if (!ghostFluidState.isEmpty()) {
            level.scheduleTick(ghostPos, ghostFluidState.getType(), ghostFluidState.getType().getTickDelay(level));
        }

        // CyreBex: let the ghost cell's neighbors react to the door's removal.
        level.updateNeighborsAt(ghostPos, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Server only, and after super has finished placement: replaceable content is cleared
        // first, then flowing water.
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    /**
     * Clears only non-fluid replaceable content; setting air directly drops no items. Cells with
     * fluid are left to clearNonSourceGhostWater.
     */
    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos ghostPos = pos.above();
        BlockState ghostState = level.getBlockState(ghostPos);
        if (!ghostState.isAir()
                && ghostState.getFluidState().isEmpty()
                && ghostState.canBeReplaced()) {
            level.setBlock(ghostPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean open) {
        SoundEvent sound = open ? CyreBexMod.REINFORCED_BIRCH_DOOR_OPEN : CyreBexMod.REINFORCED_BIRCH_DOOR_CLOSE;
        // Pitch is random in [0.9, 1.0), so repeated toggles sound slightly different.
        float pitch = level.getRandom().nextFloat() * 0.1f + 0.9f;
        // A null player sends the sound to every nearby client, including whoever caused it.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0f, pitch);
    }

    /**
     * Power next to the upper cell counts too, so a lever or wire beside the ghost cell drives the
     * door as if it were a real upper half.
     */
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // CyreBex: neighbor signal at the door or at the ghost cell above it.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports a still water source; otherwise it falls back to the default
        // fluid state.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader world, ScheduledTickAccess tickView, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick on each neighbor shape update, so water next to a waterlogged
            // door keeps flowing.
            tickView.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
        }
        return super.updateShape(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // No block model is drawn for any state.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The choice depends only on IS_POWERED and FACING; the collision context is ignored, so
        // the same box comes back whatever the context.
        boolean isOpen = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
        if (isOpen) {
            return switch (facing) {
                case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                case EAST -> OPEN_SHAPE_FACING_EAST;
                case WEST -> OPEN_SHAPE_FACING_WEST;
                // The default arm handles NORTH, the only horizontal value left.
                default -> OPEN_SHAPE_FACING_NORTH;
            };
        } else {
            return switch (facing) {
                case SOUTH -> SHAPE_FACING_SOUTH;
                case EAST -> SHAPE_FACING_EAST;
                case WEST -> SHAPE_FACING_WEST;
                default -> SHAPE_FACING_NORTH;
            };
        }
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each door cell gets its own animated block entity.
        return new ReinforcedBirchDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Clients get no ticker; water clearing and redstone polling run only on the server.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns a ticker only when the requested type is this door's block
        // entity type.
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_BIRCH_DOOR_BLOCK_ENTITY,
                (tickLevel, pos, tickState, entity) -> ReinforcedBirchDoorBlockEntity.serverTick(tickLevel, pos, tickState, entity));
    }

    /**
     * Ignores the loot parameters, so tool, enchantments and explosion decay make no difference to
     * the single item returned.
     */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // CyreBex: always drop the door item.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_BIRCH_DOOR_ITEM));
    }
}
