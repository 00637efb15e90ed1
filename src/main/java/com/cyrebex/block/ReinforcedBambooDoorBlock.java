/*
 * Defines a door block that sits in one cell but has a two-block-tall shape reaching into the cell
 * above it (the ghost cell), with IS_POWERED meaning open. Players, explosions and outside callers
 * flip it through toggleByInteraction or setOpenState, and both mark IS_INTERACTED. Redstone on
 * either cell is applied by syncRedstoneState, which runs from neighbor updates and from the block
 * entity's tick. LAST_REDSTONE_SIGNAL records the last signal acted on, so a hand toggle lasts
 * until the signal itself changes. Each state change pokes the ghost cell with a brief block swap,
 * and placement and removal tidy water and replaceable blocks there.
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

/**
 * Extends BaseEntityBlock so each door carries a ReinforcedBambooDoorBlockEntity, and implements
 * SimpleWaterloggedBlock so WATERLOGGED lets the cell hold a water source.
 */
public class ReinforcedBambooDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /**
     * Switch for player interaction:
     * keep player interaction logic in place, but allow enabling/disabling quickly.
     */
    private static final boolean ALLOW_PLAYER_INTERACTION = true;
    /**
     * Collision mode:
     * block mob line-of-sight through ghost cell (cell above bottom).
     */
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * Static accessor so code outside this class can read the line-of-sight setting.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_bamboo_door");
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Doubles as the open flag: true means open, and it is read by isOpen, getShape and the block
     * entity's animation. Both redstone and hand toggles write it.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set true by hand and explosion toggles and cleared by syncRedstoneState when a signal change
     * arrives; syncRedstoneState does not read it when deciding whether to act.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The redstone level that syncRedstoneState last acted on, so it reacts only to changes in the
     * signal, not to its steady level.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // Geometry baseline (closed door):
    // thickness = 3px at front, gap = 1px from the block edge, door = 2 blocks tall.
    private static final double FRONT_THICKNESS_PX = 3.0;
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Shapes are built once per facing, so getShape only has to pick one.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    /**
     * Builds a full-width slab 3px deep and two blocks tall, set 1px in from the front edge of the
     * facing.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        // The front is at the low edge when the facing steps negative: NORTH has stepZ -1, so
        // true; SOUTH has +1, so false.
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

        // Keep the same facade-to-front gap for every facing by anchoring depth
        // from the proper block edge instead of a fixed world coordinate.
        double depthMin = frontIsAtMinEdge
                ? FRONT_GAP_PX
                : 16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX;
        // Worked: NORTH gives depth [1,4]px and SOUTH gives [12,15]px, so each slab sits 1px
        // inside its own front edge.
        double depthMax = frontIsAtMinEdge
                ? FRONT_GAP_PX + FRONT_THICKNESS_PX
                : 16.0 - FRONT_GAP_PX;

        if (depthOnZAxis) {
            // The height of 2.0 reaches the top of the cell above, which is why that cell must
            // stay free.
            return Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0, WIDTH_MAX_PX / 16.0, 2.0, depthMax / 16.0);
        }
        // Facings on the X axis put depth on X and width on Z.
        return Shapes.box(depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0, depthMax / 16.0, 2.0, WIDTH_MAX_PX / 16.0);
    }

    // Open-state baseline:
    // keep 3px width on the hinge side, spanning the full block depth shifted back by 1px.
    private static final double OPEN_WIDTH_PX = 3.0;
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;
    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Open shape: a 3px strip on the facing's counter-clockwise side, full depth shifted 1px
     * toward the back, so it pokes 1px outside the cell. NORTH gives x in [13,16], z in [1,17]px.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
        boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
        // Use the door's left side in actual world space:
        // this is what creates "left-handed" hinge behavior for opened doors.
        Direction left = facing.getCounterClockWise();
        // Sign of the counter-clockwise direction on the width axis; a negative sign puts the
        // strip at the high edge, [13,16]px, and otherwise at [0,3]px.
        int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();
        double widthMin = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX - OPEN_WIDTH_PX : WIDTH_MIN_PX;
        double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;
        double depthMin;
        double depthMax;
        // Worked for EAST: the front is not at the low edge, so x is [-1,15]px; the
        // counter-clockwise side is NORTH with stepZ -1, so z is [13,16]px.
        if (frontIsAtMinEdge) {
            // Full depth [0, 16], shifted back by 1 => [1, 17]
            depthMin = OPEN_BACKWARD_SHIFT_PX;
            depthMax = WIDTH_MAX_PX + OPEN_BACKWARD_SHIFT_PX;
        } else {
            // Full depth [0, 16], shifted back by 1 => [-1, 15]
            depthMin = -OPEN_BACKWARD_SHIFT_PX;
            depthMax = WIDTH_MAX_PX - OPEN_BACKWARD_SHIFT_PX;
        }
        if (depthOnZAxis) {
            return Shapes.box(widthMin / 16.0, 0.0, depthMin / 16.0, widthMax / 16.0, 2.0, depthMax / 16.0);
        }
        return Shapes.box(depthMin / 16.0, 0.0, widthMin / 16.0, depthMax / 16.0, 2.0, widthMax / 16.0);
    }

    /**
     * Defaults to closed, dry, unpowered and facing north; getStateForPlacement overrides these
     * when a player places the block.
     */
    public ReinforcedBambooDoorBlock(BlockBehaviour.Properties properties) {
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

    /**
     * simpleCodec rebuilds the block from its Properties alone, since the block has no other
     * constructor arguments.
     */
    public static final MapCodec<ReinforcedBambooDoorBlock> CODEC = simpleCodec(ReinforcedBambooDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All five properties must be registered here, or the setValue calls in the constructor
        // and elsewhere throw.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A signal at the ghost cell counts as well, so a lever on the upper half opens the door.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Only a still water source (Fluids.WATER) makes the placed door waterlogged; flowing
        // water does not.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // Facing is the opposite of the player's look direction, so the front faces the placer.
        // LAST_REDSTONE_SIGNAL is set equal to IS_POWERED, so the first sync sees no change and
        // plays no sound.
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
        // With the switch off, PASS lets other use handling run instead.
        if (!ALLOW_PLAYER_INTERACTION) {
            return InteractionResult.PASS;
        }
        // The state changes only on the server; the client still returns SUCCESS, so both sides
        // report the use as handled.
        if (!level.isClientSide()) {
            toggleByInteraction(level, pos, state, player);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Leaves LAST_REDSTONE_SIGNAL untouched, so sync keeps the hand-set state until the signal
     * changes. Worked: a closed, unpowered door opened by hand stays open while the signal stays
     * off.
     */
    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        // Invert current state directly instead of relying on neighbor sync.
        boolean nowPowered = !state.getValue(IS_POWERED);
        BlockState newState = state.setValue(IS_POWERED, nowPowered).setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        // Runs after setBlock so the ghost cell's neighbors are updated against the new shape.
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nowPowered);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        if (level.isClientSide()) {
            return;
        }

        // Support is checked before the redstone sync. destroyBlock with drops on yields the
        // single item from getDrops.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }

        // Re-sync with the redstone signal on neighbor updates.
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // The flip happens only when no redstone holds the door; the call to super afterwards
        // still applies the usual explosion handling.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean nowOpen = !isOpen(state);
            setOpenState(null, level, state, pos, nowOpen);
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    /**
     * The door needs a sturdy top face below it. The cell above must be air, hold any fluid, or be
     * replaceable, because the shape extends into it.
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
     * Worked: a door opened by hand with the signal off has LAST=false. When a lever turns on,
     * powered=true differs from LAST, so IS_POWERED and LAST become true and IS_INTERACTED is
     * cleared. No sound plays, because the door was already open.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        // Reacts only to a change in the signal; a steady signal returns here, which keeps hand
        // toggles.
        if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) {
            return;
        }

        boolean oldPowered = state.getValue(IS_POWERED);
        // Both branches write the same IS_POWERED and LAST_REDSTONE_SIGNAL; the first also clears
        // the hand-toggle mark.
        if (state.getValue(IS_INTERACTED)) {
            level.setBlock(pos, state.setValue(IS_POWERED, powered)
                    .setValue(IS_INTERACTED, false)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, state
                    .setValue(IS_POWERED, powered)
                    .setValue(LAST_REDSTONE_SIGNAL, powered), Block.UPDATE_ALL);
        }
        notifyGhostCellStateChanged(level, pos);
        // The ghost cell is always notified, but sound and game event fire only when open or
        // closed actually changed.
        if (powered != oldPowered) {
            playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_BAMBOO_DOOR)) {
            return pos;
        }
        BlockPos below = pos.below();
        return level.getBlockState(below).is(CyreBexMod.REINFORCED_BAMBOO_DOOR) ? below : null;
    }

    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Marks IS_INTERACTED and leaves LAST_REDSTONE_SIGNAL as it was, so the next sync keeps this
     * state unless the signal changes.
     */
    public static void setOpenState(@Nullable LivingEntity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.getValue(IS_POWERED) == open) {
            // Avoid redundant state writes.
            return;
        }

        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * Does nothing when the cell above holds anything but air, including water.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        if (!level.getBlockState(abovePos).isAir()) {
            return;
        }

        // Briefly place and remove an unlit light block so the ghost cell
        // receives a block change update.
        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        // Two UPDATE_ALL writes, light at level 0 and then air, send block updates around the
        // ghost cell and leave it as air again.
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the ghost cell and keeps sources. Runs on placement and on every
     * server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Fluid already in the ghost cell gets a tick at its normal delay, so it starts flowing into
     * the space the removed door leaves.
     */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Liquids in the ghost cell above the door need a tick scheduled once the door is removed.
        var abovePos = pos.above();
        var fluidState = level.getFluidState(abovePos);
        if (!fluidState.isEmpty()) {
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }
        // Notify the ghost cell's neighbors so liquid spreading logic runs.
        level.updateNeighborsAt(abovePos, Blocks.AIR);

        // The ghost-cell work runs before the default neighbor handling.
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Replaceable content is cleared first, then flowing water, so only air or a water source
        // is left above.
        if (!level.isClientSide()) {
            cyrebex$breakReplaceableGhostCellContent(level, pos);
            clearNonSourceGhostWater(level, pos);
        }
    }

    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // Skips air and anything holding fluid; setBlock to air removes the block without drops.
        if (!aboveState.isAir() && aboveState.getFluidState().isEmpty() && aboveState.canBeReplaced()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening
                ? CyreBexMod.REINFORCED_BAMBOO_DOOR_OPEN
                : CyreBexMod.REINFORCED_BAMBOO_DOOR_CLOSE;
        // Pitch falls in [0.9, 1.0), so repeated toggles sound slightly different.
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        // A null player means the sound is sent to every nearby player, including whoever caused
        // it.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }
    
    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // True if either the door cell or the ghost cell receives power.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports a still water source; otherwise it reports the default, which
        // is empty.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction directionToNeighbour, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Scheduling a water tick on every shape update lets nearby water react to the water held
        // in this cell.
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        
        return super.updateShape(state, level, scheduledTickAccess, pos, directionToNeighbour, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // No block model is drawn, so the visible door is left to the GeckoLib block entity.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape is used for the outline and, by default, for collision.
        boolean open = state.getValue(IS_POWERED);
        Direction facing = state.getValue(FACING);
        if (open) {
            return switch (facing) {
                case SOUTH -> OPEN_SHAPE_FACING_SOUTH;
                case EAST -> OPEN_SHAPE_FACING_EAST;
                case WEST -> OPEN_SHAPE_FACING_WEST;
                // The default branch covers NORTH; FACING only holds horizontal directions.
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
        return new ReinforcedBambooDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level,
            BlockState state,
            BlockEntityType<T> blockEntityType
    ) {
        // The ticker runs only on the server; the client side gets no ticker.
        if (level.isClientSide()) {
            return null;
        }
        // createTickerHelper returns null when the requested type is not this door's block entity
        // type.
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_BAMBOO_DOOR_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, tickBlockEntity) ->
                        ReinforcedBambooDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickBlockEntity)
        );
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always drops one door item, whatever the tool or loot table.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_BAMBOO_DOOR_ITEM));
    }
}
