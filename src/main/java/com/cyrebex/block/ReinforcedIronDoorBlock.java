/*
 * Implements a redstone-driven door that occupies one block position and, through a 32-pixel-tall
 * shape, the cell above it, which the code calls the ghost cell. The open flag IS_POWERED changes
 * on redstone edges (syncRedstoneState, reached from neighborChanged and from the block entity's
 * server tick), on qualifying explosions, and through setOpenState. Each change updates the ghost
 * cell, plays a sound and emits a game event. Redstone is sampled at both the door and the ghost
 * cell, and LAST_REDSTONE_SIGNAL keeps the previous sample so that only a change of signal acts.
 * The block draws nothing itself; ReinforcedIronDoorBlockEntity carries the animated model and the
 * server tick.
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

public class ReinforcedIronDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    /** When false, use is blocked and the door toggles only by redstone signal. */
    private static final boolean ALLOW_PLAYER_INTERACTION = false;
    /**
     * Exposed through blockMobLineOfSightThroughGhostCell() below; nothing else in this class
     * reads it.
     */
    private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

    /**
     * When true, mobs do not see through the ghost air cell above the door.
     */
    public static boolean blockMobLineOfSightThroughGhostCell() {
        return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_iron_door");

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The open flag: isOpen, getShape and the block entity's animation read it, while redstone
     * edges, explosions, setOpenState and toggleByInteraction write it.
     */
    public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
    /**
     * Set true by every non-redstone toggle (setOpenState, toggleByInteraction) and cleared by the
     * next redstone edge in syncRedstoneState.
     */
    public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The last redstone sample seen by syncRedstoneState, seeded at placement. Manual and
     * explosion toggles leave it alone, so a steady signal never undoes them; only a change of
     * signal does.
     */
    public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

    // Closed-state collision: a single full-width, two-block-tall panel near the front face.
    private static final double FRONT_THICKNESS_PX = 3.0;
    /** Gap between the block's front edge and the closed panel. */
    private static final double FRONT_GAP_PX = 1.0;
    private static final double WIDTH_MIN_PX = 0.0;
    private static final double WIDTH_MAX_PX = 16.0;
    private static final double HEIGHT_MAX_PX = 32.0;

    /**
     * Builds the closed collision box in block units (pixels divided by 16). The front is the face
     * FACING points to, and a negative step puts it at the low coordinate. Example NORTH: stepZ is
     * -1, so depth runs 1..4 px, giving x 0..1, y 0..2, z 1/16..4/16. SOUTH (stepZ +1) gives z
     * 12/16..15/16. A height of 32 px makes the box reach one block into the ghost cell.
     */
    private static VoxelShape buildFrontAlignedShape(Direction facing) {
        final boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        final int step = zAxis ? facing.getStepZ() : facing.getStepX();
        final boolean frontMin = step < 0;
        final double depthMin;
        final double depthMax;
        if (frontMin) {
            depthMin = FRONT_GAP_PX;
            depthMax = FRONT_GAP_PX + FRONT_THICKNESS_PX;
        } else {
            depthMax = 16.0 - FRONT_GAP_PX;
            depthMin = 16.0 - FRONT_GAP_PX - FRONT_THICKNESS_PX;
        }
        if (zAxis) {
            return Shapes.box(WIDTH_MIN_PX / 16.0, 0.0, depthMin / 16.0, WIDTH_MAX_PX / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0);
        }
        return Shapes.box(depthMin / 16.0, 0.0, WIDTH_MIN_PX / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, WIDTH_MAX_PX / 16.0);
    }

    /**
     * The four shapes are built once at class load and picked by getShape, so no box is rebuilt
     * per query.
     */
    private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
    private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
    private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

    // Open-state collision: a narrow strip along one side of the block, spanning the full depth,
    // shifted back away from the front face.
    private static final double OPEN_WIDTH_PX = 3.0;
    /** Shift of the open shape away from the front face. */
    private static final double OPEN_BACKWARD_SHIFT_PX = 1.0;

    /**
     * Builds the open collision box: a 3 px strip at the full two-block height, spanning a 16 px
     * depth moved 1 px toward the back, so it reaches 1/16 block past the back face. Example
     * NORTH: the front is at min z, and counter-clockwise is WEST with stepX -1, so width is x
     * 13..16 px and depth is z 1..17 px. SOUTH: EAST has stepX +1, giving x 0..3 and z -1..15.
     * EAST: counter-clockwise is NORTH with stepZ -1, giving z 13..16 and x -1..15.
     */
    private static VoxelShape buildOpenAlignedShape(Direction facing) {
        final boolean zAxis = facing.getAxis() == Direction.Axis.Z;
        final int step = zAxis ? facing.getStepZ() : facing.getStepX();
        final boolean frontMin = step < 0;
        final Direction left = facing.getCounterClockWise();
        final int leftStep = zAxis ? left.getStepX() : left.getStepZ();
        // The strip sits at the width edge away from facing.getCounterClockWise().
        final double widthMin = leftStep < 0 ? (WIDTH_MAX_PX - OPEN_WIDTH_PX) : WIDTH_MIN_PX;
        final double widthMax = leftStep < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;
        final double depthMin;
        final double depthMax;
        if (frontMin) {
            depthMin = OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0 + OPEN_BACKWARD_SHIFT_PX;
        } else {
            depthMin = -OPEN_BACKWARD_SHIFT_PX;
            depthMax = 16.0 - OPEN_BACKWARD_SHIFT_PX;
        }
        if (zAxis) {
            return Shapes.box(widthMin / 16.0, 0.0, depthMin / 16.0, widthMax / 16.0, HEIGHT_MAX_PX / 16.0, depthMax / 16.0);
        }
        return Shapes.box(depthMin / 16.0, 0.0, widthMin / 16.0, depthMax / 16.0, HEIGHT_MAX_PX / 16.0, widthMax / 16.0);
    }

    private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
    private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
    private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
    private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

    /**
     * Default state: facing north, closed, not interacted, no remembered signal, not waterlogged.
     * getStateForPlacement overrides most of these.
     */
    public ReinforcedIronDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(IS_POWERED, false)
                .setValue(IS_INTERACTED, false)
                .setValue(LAST_REDSTONE_SIGNAL, false)
                .setValue(WATERLOGGED, false));
    }

    /**
     * simpleCodec rebuilds the block from its properties alone.
     */
    public static final MapCodec<ReinforcedIronDoorBlock> CODEC = simpleCodec(ReinforcedIronDoorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property later passed to setValue must be registered here, or setValue on a state
        // of this block throws.
        builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Seeding LAST_REDSTONE_SIGNAL with the same sample as IS_POWERED means the first
        // syncRedstoneState call sees no edge, so a door placed beside a powered lever simply
        // starts open.
        boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
        // Fluids.WATER is the still source fluid, so only a water source waterlogs the door;
        // flowing water leaves WATERLOGGED false.
        boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // FACING is opposite the placer's horizontal look, so the front face and the closed panel
        // point back toward the placer.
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
        // With the switch off this always returns PASS and the door changes only through redstone,
        // explosions or setOpenState.
        if (!ALLOW_PLAYER_INTERACTION) {
            return InteractionResult.PASS;
        }
        toggleByInteraction(level, pos, state, player);
        return InteractionResult.SUCCESS;
    }

    private void toggleByInteraction(Level level, BlockPos pos, BlockState state, Player player) {
        boolean nowPowered = !state.getValue(IS_POWERED);
        BlockState newState = state.setValue(IS_POWERED, nowPowered).setValue(IS_INTERACTED, true);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        playDoorSound(level, pos, nowPowered);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        if (level.isClientSide()) {
            return;
        }
        // Survival is checked before redstone, so a door that lost its support or whose ghost cell
        // was filled is destroyed with drops instead of being toggled.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        syncRedstoneState(level, pos, state);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // Only explosions that can trigger blocks flip the door, and only while no signal reaches
        // the door or ghost cell, so a redstone-held door keeps its state. The flip goes through
        // setOpenState with no actor, which marks IS_INTERACTED. The parent call then applies the
        // usual explosion handling.
        if (explosion.canTriggerBlocks() && !hasRedstoneSignalIncludingGhostCell(level, pos)) {
            boolean nowOpen = !isOpen(state);
            setOpenState(null, level, state, pos, nowOpen);
        }
        super.onExplosionHit(state, level, pos, explosion, onHit);
    }

    /**
     * Needs a sturdy top face below, and a ghost cell that is air, holds any fluid, or is
     * replaceable. neighborChanged destroys the door as soon as this fails.
     */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos belowPos = pos.below();
        BlockState below = level.getBlockState(belowPos);
        if (!below.isFaceSturdy(level, belowPos, Direction.UP)) {
            return false;
        }

        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        return aboveState.isAir()
                || !aboveState.getFluidState().isEmpty()
                || aboveState.canBeReplaced();
    }

    /**
     * Edge-triggered: it acts only when the current sample differs from LAST_REDSTONE_SIGNAL, then
     * makes IS_POWERED follow the signal. Example: an explosion opens a closed, unpowered door,
     * giving IS_POWERED true and LAST false. Calls with no signal return early and the door stays
     * open. A lever switched on gives powered true against LAST false, so IS_POWERED stays true,
     * IS_INTERACTED clears and LAST becomes true. Because oldPowered was already true, no sound or
     * event fires.
     */
    static void syncRedstoneState(Level level, BlockPos pos, BlockState state) {
        boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
        boolean lastSignal = state.getValue(LAST_REDSTONE_SIGNAL);
        if (powered == lastSignal) {
            return;
        }
        boolean oldPowered = state.getValue(IS_POWERED);
        if (state.getValue(IS_INTERACTED)) {
            // A redstone edge overrides a manual toggle and clears the interacted flag.
            level.setBlock(
                    pos,
                    state.setValue(IS_POWERED, powered).setValue(IS_INTERACTED, false).setValue(LAST_REDSTONE_SIGNAL, powered),
                    Block.UPDATE_ALL);
        } else {
            level.setBlock(
                    pos,
                    state.setValue(IS_POWERED, powered).setValue(LAST_REDSTONE_SIGNAL, powered),
                    Block.UPDATE_ALL);
        }
        // The ghost cell is updated on every edge, but the sound and game event follow only an
        // actual change of the open flag.
        notifyGhostCellStateChanged(level, pos);
        if (powered != oldPowered) {
            playDoorSound(level, pos, powered);
            level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
        }
    }

    /**
     * Maps either the door's own position or the ghost cell above it to the door's position, or
     * returns null if neither holds a door. The position itself is tested first, so a door stacked
     * on another door resolves to itself rather than to the one below.
     */
    @Nullable
    public static BlockPos resolveGhostAwarePos(Level level, BlockPos pos) {
        if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_IRON_DOOR)) {
            return pos;
        }
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_IRON_DOOR)) {
            return below;
        }
        return null;
    }

    public static boolean isOpen(BlockState state) {
        return state.getValue(IS_POWERED);
    }

    /**
     * Does nothing when the door is already in the requested state, so no sound or event repeats.
     * It marks IS_INTERACTED and leaves LAST_REDSTONE_SIGNAL alone, so the door keeps this state
     * until the next redstone edge. actor may be null, as it is from onExplosionHit.
     */
    public static void setOpenState(@Nullable LivingEntity actor, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.getValue(IS_POWERED) == open) {
            return;
        }
        level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
        notifyGhostCellStateChanged(level, pos);
        playDoorSound(level, pos, open);
        level.gameEvent(actor, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }

    /**
     * Acts only when the ghost cell is air; a ghost cell holding water or a replaceable block gets
     * no update here.
     */
    public static void notifyGhostCellStateChanged(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        if (!level.getBlockState(abovePos).isAir()) {
            return;
        }

        // Briefly place a level-0 light block in the empty cell above and remove it again,
        // so that cell receives block updates and is re-rendered.
        BlockState darkLight = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
        level.setBlock(abovePos, darkLight, Block.UPDATE_ALL);
        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Removes flowing water from the ghost cell and leaves a water source in place. It is called
     * on placement and on every server tick of the block entity.
     */
    static void clearNonSourceGhostWater(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (fluidState.is(FluidTags.WATER) && !fluidState.isSource()) {
            level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * When the door goes away, any fluid in the freed ghost cell gets a tick scheduled at its
     * normal delay so it resumes flowing. The cells around the ghost cell are then told to update
     * before the parent's neighbour handling runs.
     */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, boolean movedByPiston) {
        BlockPos abovePos = pos.above();
        FluidState fluidState = level.getFluidState(abovePos);
        if (!fluidState.isEmpty()) {
            level.scheduleTick(abovePos, fluidState.getType(), fluidState.getType().getTickDelay(level));
        }
        level.updateNeighborsAt(abovePos, Blocks.AIR);
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Runs on the server only, after the parent. canSurvive allowed replaceable content in the
        // ghost cell, and this clears it: first dry replaceable blocks, then flowing water.
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.isClientSide()) {
            return;
        }

        cyrebex$breakReplaceableGhostCellContent(level, pos);
        clearNonSourceGhostWater(level, pos);
    }

    private static void cyrebex$breakReplaceableGhostCellContent(Level level, BlockPos pos) {
        BlockPos abovePos = pos.above();
        BlockState aboveState = level.getBlockState(abovePos);
        // Leaves air, anything holding a fluid, and non-replaceable blocks untouched; only a dry
        // replaceable block is replaced by air.
        if (aboveState.isAir() || !aboveState.getFluidState().isEmpty() || !aboveState.canBeReplaced()) {
            return;
        }

        level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public static void playDoorSound(Level level, BlockPos pos, boolean opening) {
        SoundEvent sound = opening ? CyreBexMod.REINFORCED_IRON_DOOR_OPEN : CyreBexMod.REINFORCED_IRON_DOOR_CLOSE;
        // Pitch varies per play within [0.9, 1.0) while volume stays 1. The null player means no
        // nearby player is left out.
        float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
    }

    private static boolean hasRedstoneSignalIncludingGhostCell(Level level, BlockPos pos) {
        // A signal next to either the door or the ghost cell counts, so a lever beside the top
        // half opens the door too.
        return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged door reports a still water source, which the water tick scheduled in
        // updateShape works from.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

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
        // Any shape update on a waterlogged door schedules a water tick so water around it can
        // flow.
        if (state.getValue(WATERLOGGED)) {
            scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The block model is not drawn; the visible door comes from the block entity's animated
        // model.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Serves as the outline and, by default, as the collision shape. FACING takes only
        // horizontal values, so each default branch stands for NORTH.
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
        return new ReinforcedIronDoorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // There is no ticker on the client. On the server, createTickerHelper gives one only when
        // the requested type is this door's block entity type, and it forwards each tick to
        // ReinforcedIronDoorBlockEntity.serverTick.
        if (level.isClientSide()) {
            return null;
        }
        return createTickerHelper(
                blockEntityType,
                CyreBexMod.REINFORCED_IRON_DOOR_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, tickEntity) -> ReinforcedIronDoorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always drops exactly one door item, whatever the loot parameters or the tool used.
        return List.of(new ItemStack(CyreBexMod.REINFORCED_IRON_DOOR_ITEM));
    }
}
