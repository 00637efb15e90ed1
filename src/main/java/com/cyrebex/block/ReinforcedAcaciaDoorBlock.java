/*
 * Defines a door block whose open or closed state is held in IS_POWERED and which, through its 32
 * px shapes, also fills the cell above it (the ghost cell). A right-click, an explosion that can
 * trigger blocks while no redstone is present, or a redstone edge can flip that state. Redstone is
 * read at both the door cell and the ghost cell. syncRedstoneState runs from neighborChanged and
 * from the block entity's server tick, and it acts only when the signal differs from
 * LAST_REDSTONE_SIGNAL, so a manual toggle holds until the next edge. Every toggle then writes a
 * light block and then air into an empty ghost cell. The block model is not drawn, and shapes are
 * built once per facing for the closed and open states.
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
 * Waterlogging is held only in WATERLOGGED: getFluidState turns it into a water source and
 * updateShape keeps water ticks scheduled while it is set.
 */
public class ReinforcedAcaciaDoorBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
  /**
   * 是否允许玩家通过鼠标右键手动开关。
   * true：允许玩家交互；false：禁用玩家交互（仅保留红石控制）。
   */
  private static final boolean ALLOW_PLAYER_INTERACTION = true;
  /**
   * 非实体视线判定开关：打开时按“两格缝隙”处理（既挡门格，也挡幽灵缝格）。
   * 关闭时恢复 WATER/LIGHT 的默认穿透行为（仅穿透这两种方块；门格和缝格始终不穿透）。
   */
  private static final boolean BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL = true;

  /*
   * alt 分叉用法：
   * 1) 开启 alt 支援：保持 true（开放缝隙视线 + 缝隙竖向写入 LIGHT）。
   * 2) 关闭 alt 支援：改为 false（WATER/LIGHT 在 Vanilla 下行为保持 seethrough）。
   */
  public static boolean blockMobLineOfSightThroughGhostCell() {
    return BLOCK_MOB_LINE_OF_SIGHT_THROUGH_GHOST_CELL;
  }

  private static final Logger LOGGER = LoggerFactory.getLogger("cyrebex/reinforced_acacia_door");
  public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
  // 语义：
  // - isPowered=true  表示门开着
  // - isPowered=false 表示门关着
  public static final BooleanProperty IS_POWERED = BooleanProperty.create("is_powered");
  // 语义：
  // - isInteracted=true  表示最近一次状态变化来自玩家交互（鼠标右键）
  // - isInteracted=false 表示最近一次状态变化来自红石/碰撞/其他系统
  public static final BooleanProperty IS_INTERACTED = BooleanProperty.create("is_interacted");
  public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
  // 记录“当前这一轮红石沿”的最近触发值（用于边沿检测）。
  public static final BooleanProperty LAST_REDSTONE_SIGNAL = BooleanProperty.create("cyrebex_last_redstone_signal");

  // 关闭状态下门格是厚度 3px。
  // 门格前侧侧边关键参数：
  // - FRONT_THICKNESS_PX: 前侧侧边薄板厚度（3px）
  // - FRONT_GAP_PX      : 前侧侧边与方块边缘的空隙（1px）
  private static final double FRONT_THICKNESS_PX = 3.0d;
  private static final double FRONT_GAP_PX = 1.0d;
  private static final double WIDTH_MIN_PX = 0.0d;
  private static final double WIDTH_MAX_PX = 16.0d;
  /**
   * 32 px is two block heights, so both the closed and open boxes reach through the cell above.
   * Shapes.box takes block units, so each pixel value is divided by 16.
   */
  private static final double HEIGHT_MAX_PX = 32.0d;
  /**
   * Built once when the class loads; getShape only picks among these four closed and four open
   * shapes.
   */
  private static final VoxelShape SHAPE_FACING_NORTH = buildFrontAlignedShape(Direction.NORTH);
  private static final VoxelShape SHAPE_FACING_SOUTH = buildFrontAlignedShape(Direction.SOUTH);
  private static final VoxelShape SHAPE_FACING_EAST = buildFrontAlignedShape(Direction.EAST);
  private static final VoxelShape SHAPE_FACING_WEST = buildFrontAlignedShape(Direction.WEST);

  // 开门态：
  // - 门保留铰链端的 3px 门片
  // - 整体向后撤 1px
  private static final double OPEN_WIDTH_PX = 3.0d;
  private static final double OPEN_BACKWARD_SHIFT_PX = 1.0d;

  /**
   * Worked example: for NORTH, depth is on Z and stepZ is -1, so the front is at the min edge and
   * depth is 1..17. left is WEST with stepX -1, so the width is 13..16. For SOUTH, the front is at
   * the max edge, so depth is -1..15, and left is EAST (+1), so the width is 0..3.
   */
  private static VoxelShape buildOpenAlignedShape(Direction facing) {
    // 开门后在“铰链端”保留 3px 门片，另一侧开放空间。
    boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
    // Checks whether the facing step is negative on the depth axis, meaning the front face is the
    // 0 side of the block. NORTH and WEST give true; SOUTH and EAST give false.
    boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;

    // 取 FACING 的左手方向作为“宽度轴负向”来选择铰链端：
    // - left 在该侧为负：铰链在 13..16
    // - left 在该侧为正：铰链在 0..3
    Direction left = facing.getCounterClockWise();
    // The left direction always lies on the width axis, so only its sign on that axis matters for
    // choosing the strip.
    int leftSignOnWidthAxis = depthOnZAxis ? left.getStepX() : left.getStepZ();

    double widthMin = leftSignOnWidthAxis < 0 ? (WIDTH_MAX_PX - OPEN_WIDTH_PX) : WIDTH_MIN_PX;
    double widthMax = leftSignOnWidthAxis < 0 ? WIDTH_MAX_PX : OPEN_WIDTH_PX;

    // 门片沿深度轴占满 16px，整体向后撤 1px。
    double depthMin;
    double depthMax;
    // The span is a full 16 px shifted in by 1 px from the front, so it crosses the opposite face
    // by 1 px, giving 1..17 or -1..15.
    if (frontIsAtMinEdge) {
      // 前侧在 depth 轴最小值（0 或 Z 的 0）
      depthMin = OPEN_BACKWARD_SHIFT_PX;
      depthMax = depthMin + WIDTH_MAX_PX;
    } else {
      // 前侧在 depth 轴最大值（16 或 Z 的 16）
      depthMax = WIDTH_MAX_PX - OPEN_BACKWARD_SHIFT_PX;
      depthMin = depthMax - WIDTH_MAX_PX;
    }
    // With depth on Z the width runs along X, and with depth on X the width runs along Z, so the
    // two branches swap the axes.
    return depthOnZAxis
        ? Shapes.box(widthMin / 16.0d, 0.0d, depthMin / 16.0d, widthMax / 16.0d, HEIGHT_MAX_PX / 16.0d, depthMax / 16.0d)
        : Shapes.box(depthMin / 16.0d, 0.0d, widthMin / 16.0d, depthMax / 16.0d, HEIGHT_MAX_PX / 16.0d, widthMax / 16.0d);
  }

  private static final VoxelShape OPEN_SHAPE_FACING_NORTH = buildOpenAlignedShape(Direction.NORTH);
  private static final VoxelShape OPEN_SHAPE_FACING_SOUTH = buildOpenAlignedShape(Direction.SOUTH);
  private static final VoxelShape OPEN_SHAPE_FACING_EAST = buildOpenAlignedShape(Direction.EAST);
  private static final VoxelShape OPEN_SHAPE_FACING_WEST = buildOpenAlignedShape(Direction.WEST);

  /**
   * Worked example: NORTH has stepZ -1, so the front is at the min edge and depth is 1..4 on Z.
   * SOUTH gives 16-1-3 = 12..15 on Z, EAST gives 12..15 on X and WEST gives 1..4 on X. The width
   * always spans the full 0..16.
   */
  private static VoxelShape buildFrontAlignedShape(Direction facing) {
    // 关闭态：宽度轴占满 0..16，深度 3px，与前侧方块边缘离缝 1px：
    // - 前侧在 depth 轴最小端：范围 1..4
    // - 前侧在 depth 轴最大端：范围 12..15
    boolean depthOnZAxis = facing.getAxis() == Direction.Axis.Z;
    boolean frontIsAtMinEdge = (depthOnZAxis ? facing.getStepZ() : facing.getStepX()) < 0;
    double depthMin = frontIsAtMinEdge
        ? FRONT_GAP_PX
        : (WIDTH_MAX_PX - FRONT_GAP_PX - FRONT_THICKNESS_PX);
    double depthMax = depthMin + FRONT_THICKNESS_PX;
    return depthOnZAxis
        ? Shapes.box(WIDTH_MIN_PX / 16.0d, 0.0d, depthMin / 16.0d, WIDTH_MAX_PX / 16.0d, HEIGHT_MAX_PX / 16.0d, depthMax / 16.0d)
        : Shapes.box(depthMin / 16.0d, 0.0d, WIDTH_MIN_PX / 16.0d, depthMax / 16.0d, HEIGHT_MAX_PX / 16.0d, WIDTH_MAX_PX / 16.0d);
  }

  /**
   * The default state is facing north, closed, not interacted, no cached signal and dry. Each
   * property set here must also be added in createBlockStateDefinition, or setValue will throw.
   */
  public ReinforcedAcaciaDoorBlock(final BlockBehaviour.Properties properties) {
    super(properties);
    registerDefaultState(stateDefinition.any()
        .setValue(FACING, Direction.NORTH)
        .setValue(IS_POWERED, false)
        .setValue(IS_INTERACTED, false)
        .setValue(LAST_REDSTONE_SIGNAL, false)
        .setValue(WATERLOGGED, false));
  }

  /**
   * simpleCodec rebuilds the block from its Properties alone, so no extra fields need encoding.
   */
  public static final MapCodec<ReinforcedAcaciaDoorBlock> CODEC = simpleCodec(ReinforcedAcaciaDoorBlock::new);

  @Override
  protected MapCodec<? extends BaseEntityBlock> codec() {
    return CODEC;
  }

  @Override
  protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
    // Every property the class passes to setValue is listed here. Removing one makes the state
    // calls that use it throw.
    builder.add(FACING, IS_POWERED, IS_INTERACTED, LAST_REDSTONE_SIGNAL, WATERLOGGED);
  }

  @Override
  public BlockState getStateForPlacement(final BlockPlaceContext context) {
    // 放置时记录当前红石值，后续用于“红石边沿”判定，避免稳态覆盖玩家点击结果。
    boolean powered = hasRedstoneSignalIncludingGhostCell(context.getLevel(), context.getClickedPos());
    // Only a still water source has type Fluids.WATER; flowing water has a different type, so
    // placing into a current leaves the door dry.
    boolean waterlogged = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
    // The door faces back toward the placing player. powered seeds both IS_POWERED and the edge
    // cache, so a door placed beside an active signal starts open and the next poll sees no edge.
    return defaultBlockState()
        .setValue(FACING, context.getHorizontalDirection().getOpposite())
        .setValue(IS_POWERED, powered)
        .setValue(LAST_REDSTONE_SIGNAL, powered)
        .setValue(WATERLOGGED, waterlogged);
  }

  @Override
  public BlockState rotate(final BlockState state, final Rotation rotation) {
    // Only FACING is turned; the open and interacted flags carry over unchanged.
    return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
  }

  @Override
  public InteractionResult useWithoutItem(
      final BlockState state,
      final Level level,
      final BlockPos pos,
      final Player player,
      final BlockHitResult hitResult) {
    // Returning PASS leaves the click to other handling when interaction is switched off.
    if (!ALLOW_PLAYER_INTERACTION) {
      return InteractionResult.PASS;
    }
    // 只在服务端执行状态切换，客户端仅负责渲染反馈。
    if (!level.isClientSide()) {
      toggleByInteraction(level, pos, state, player);
    }
    // SUCCESS is returned on both sides, while only the server changes the state.
    return InteractionResult.SUCCESS;
  }

  private void toggleByInteraction(final Level level, final BlockPos pos, final BlockState state, final Player player) {
    // 关键语义：右键等价于手动切换门状态，并标记 interacted=true。
    boolean nowPowered = !state.getValue(IS_POWERED);
    BlockState newState = state.setValue(IS_POWERED, nowPowered).setValue(IS_INTERACTED, true);
    level.setBlock(pos, newState, Block.UPDATE_ALL);
    // The ghost cell is poked only after the new state is stored, so the updates it sends see the
    // toggled door.
    notifyGhostCellStateChanged(level, pos);
    level.gameEvent(player, nowPowered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    playDoorSound(level, pos, nowPowered);
  }

  @Override
  protected void neighborChanged(
      final BlockState state,
      final Level level,
      final BlockPos pos,
      final Block neighborBlock,
      final Orientation orientation,
      final boolean movedByPiston) {
    super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
    // State changes happen only on the server; the client receives them through block updates.
    if (level.isClientSide()) {
      return;
    }
    // 保底机制：当下方方块被移除/替换导致“地面支撑不再满足”时，
    // 主动破坏本格，避免出现悬空半格门。
    if (!canSurvive(state, level, pos)) {
      // Passing true drops items, which comes from getDrops as one door item.
      level.destroyBlock(pos, true);
      return;
    }
    // 红石边沿检测：只有“值变化”才执行一次切换。
    syncRedstoneState(level, pos, state);
  }

  /**
   * If the explosion cannot trigger blocks, only the default handling runs. If a signal is
   * present, the toggle is skipped. Otherwise the door flips with no entity recorded, and
   * LAST_REDSTONE_SIGNAL stays as it was.
   */
  @Override
  protected void onExplosionHit(
      final BlockState state,
      final ServerLevel level,
      final BlockPos pos,
      final Explosion explosion,
      final BiConsumer<ItemStack, BlockPos> onHit) {
    // 无红石信号时，能触发方块的爆炸会切换本次状态（open->close / close->open），
    // 并经 setOpenState 将 interacted 置 true。
    if (explosion.canTriggerBlocks()) {
      // Ignore explosion-triggered toggles when redstone signal is currently present.
      if (hasRedstoneSignalIncludingGhostCell(level, pos)) {
        super.onExplosionHit(state, level, pos, explosion, onHit);
        return;
      }
      boolean nowOpen = !isOpen(state);
      setOpenState(null, level, state, pos, nowOpen);
    }
    super.onExplosionHit(state, level, pos, explosion, onHit);
  }

  @Override
  protected boolean canSurvive(final BlockState state, final LevelReader level, final BlockPos pos) {
    // Both the cell below and the cell above are checked, because the shapes cover two blocks. For
    // example, a solid block set above the door fails this check, and neighborChanged then breaks
    // the door.
    BlockPos belowPos = pos.below();
    BlockState below = level.getBlockState(belowPos);

    // 生存条件（严格版）：
    // - 下方必须是 sturdy 的上表面（即提供“朝上的支撑面”）。
    // - 上方格子需为空气、含流体或可替换。
    if (!below.isFaceSturdy(level, belowPos, Direction.UP)) {
      return false;
    }
    BlockPos abovePos = pos.above();
    BlockState above = level.getBlockState(abovePos);
    return above.isAir() || !above.getFluidState().isEmpty() || above.canBeReplaced();
  }

  /**
   * Worked example: the cache is false and a player has opened the door. A rising signal writes
   * IS_POWERED true, which is unchanged, so no sound plays, but IS_INTERACTED resets. A later
   * falling signal closes the door and plays the close sound. The state argument must be the state
   * currently at pos.
   */
  static void syncRedstoneState(final Level level, final BlockPos pos, final BlockState state) {
    // 统一红石轮询入口：真正落库前仍走“边沿检测 + 状态变化”双重判定。
    boolean powered = hasRedstoneSignalIncludingGhostCell(level, pos);
    // No edge means no write, which keeps a manual toggle made between edges.
    if (powered == state.getValue(LAST_REDSTONE_SIGNAL)) {
      return;
    }

    boolean oldPowered = state.getValue(IS_POWERED);
    // 红石边沿触发：一旦出现信号边沿，就强制执行一次切换。
    // 这会覆盖“玩家在稳态下手动右键”的临时状态。
    // 同时把 interacted 归零，明确这次变化来自红石而不是玩家交互。
    if (state.getValue(IS_INTERACTED)) {
      // 从“玩家交互态”切到“红石态”：语义切换，置 interacted=false。
      level.setBlock(
          pos,
          state
              .setValue(IS_POWERED, powered)
              .setValue(IS_INTERACTED, false)
              .setValue(LAST_REDSTONE_SIGNAL, powered),
          Block.UPDATE_ALL);
    } else {
      // 稳态红石同步：只更新信号缓存与开关状态，不改 interacted。
      level.setBlock(
          pos,
          state
              .setValue(IS_POWERED, powered)
              .setValue(LAST_REDSTONE_SIGNAL, powered),
          Block.UPDATE_ALL);
    }
    // Both branches store the new cache value, so the ghost cell is poked on every edge even when
    // IS_POWERED did not change.
    notifyGhostCellStateChanged(level, pos);
    // Sound and game event fire only on a real open or close. An edge that just confirms a manual
    // state stays silent.
    if (powered != oldPowered) {
      playDoorSound(level, pos, powered);
      level.gameEvent(null, powered ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
    }
  }

  /**
   * Maps a position in a door cell or the ghost cell above it to the door cell, and returns null
   * for any other position. pos itself is checked first, so with two doors stacked, the upper one
   * wins.
   */
  @Nullable
  public static BlockPos resolveGhostAwarePos(final Level level, final BlockPos pos) {
    if (level.getBlockState(pos).is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
      return pos;
    }

    BlockPos below = pos.below();
    if (level.getBlockState(below).is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
      return below;
    }

    return null;
  }

  /**
   * An open door is stored as IS_POWERED true; there is no separate open property.
   */
  public static boolean isOpen(final BlockState state) {
    return state.getValue(IS_POWERED);
  }

  /**
   * Asking for the current state returns early, with no write, sound or event. entity may be null,
   * as in the explosion path. The change is marked interacted, and the edge cache is left alone.
   */
  public static void setOpenState(
      final LivingEntity entity,
      final Level level,
      final BlockState state,
      final BlockPos pos,
      final boolean open) {
    if (state.getValue(IS_POWERED) == open) {
      return;
    }

    level.setBlock(pos, state.setValue(IS_POWERED, open).setValue(IS_INTERACTED, true), Block.UPDATE_ALL);
    notifyGhostCellStateChanged(level, pos);
    playDoorSound(level, pos, open);
    level.gameEvent(entity, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, pos);
  }

  /**
   * Writing air over air would change nothing, so the light block at level 0 forces two real
   * changes. Each change sends full updates, and the cell ends as air again. Cells holding fluid,
   * light or any other block are left alone.
   */
  public static void notifyGhostCellStateChanged(final Level level, final BlockPos pos) {
    // 门格状态变化时，若上方缝格为空气，则对其触发一次方块更新。
    BlockPos ghostPos = pos.above();
    if (!level.getBlockState(ghostPos).isAir()) {
      return;
    }

    // 非实体判定专用：
    // - 先写 light 再写 air（light 为辅助状态，不参与碰撞/渲染）
    BlockState ghostReference = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0);
    level.setBlock(ghostPos, ghostReference, Block.UPDATE_ALL);
    level.setBlock(ghostPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
  }

  /**
   * Only flowing water above the door is removed; a source block stays. This runs on placement and
   * on every server tick.
   */
  static void clearNonSourceGhostWater(final Level level, final BlockPos pos) {
    BlockPos abovePos = pos.above();
    FluidState above = level.getFluidState(abovePos);
    if (above.is(FluidTags.WATER) && !above.isSource()) {
      level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
  }

  /**
   * When the door goes away, any fluid above gets a tick so it starts moving again. The neighbors
   * of the freed cell are told that it now reads as air.
   */
  @Override
  protected void affectNeighborsAfterRemoval(
      final BlockState state,
      final ServerLevel level,
      final BlockPos pos,
      final boolean movedByPiston) {
    BlockPos abovePos = pos.above();
    FluidState above = level.getFluidState(abovePos);
    if (!above.isEmpty()) {
      level.scheduleTick(abovePos, above.getType(), above.getType().getTickDelay(level));
    }

    level.updateNeighborsAt(abovePos, Blocks.AIR);
    super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
  }

  @Override
  public void setPlacedBy(
      final Level level,
      final BlockPos pos,
      final BlockState state,
      @Nullable final LivingEntity placer,
      final ItemStack stack) {
    super.setPlacedBy(level, pos, state, placer, stack);
    // Cleanup is server-only. Replaceable blocks are cleared first, and flowing water after; the
    // first step skips any cell that holds fluid.
    if (!level.isClientSide()) {
      cyrebex$breakReplaceableGhostCellContent(level, pos);
      clearNonSourceGhostWater(level, pos);
    }
  }

  private static void cyrebex$breakReplaceableGhostCellContent(final Level level, final BlockPos pos) {
    BlockPos abovePos = pos.above();
    BlockState above = level.getBlockState(abovePos);
    // Only a replaceable block with no fluid is cleared. It is set straight to air, so it drops
    // nothing.
    if (above.isAir() || !above.getFluidState().isEmpty() || !above.canBeReplaced()) {
      return;
    }

    level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
  }

  public static void playDoorSound(final Level level, final BlockPos pos, final boolean opening) {
    SoundEvent sound = opening
        ? CyreBexMod.REINFORCED_ACACIA_DOOR_OPEN
        : CyreBexMod.REINFORCED_ACACIA_DOOR_CLOSE;
    // The pitch falls in 0.9 to just under 1.0. A null player means every nearby player hears it,
    // including the one who clicked.
    float pitch = level.getRandom().nextFloat() * 0.1F + 0.9F;
    // 固定音量为 1.0，音高随机偏移。
    level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, pitch);
  }

  /**
   * A signal at either cell counts, so powering the top half works the same as powering the door
   * cell.
   */
  private static boolean hasRedstoneSignalIncludingGhostCell(final Level level, final BlockPos pos) {
    // 幽灵格收到的红石信号也驱动门格，因此轮询时将其并入判定。
    return level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
  }

  @Override
  public FluidState getFluidState(final BlockState state) {
    // Passing false makes a non-falling source, matching still water.
    return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
  }

  @Override
  protected BlockState updateShape(
      final BlockState state,
      final LevelReader level,
      final ScheduledTickAccess scheduledTickAccess,
      final BlockPos pos,
      final Direction direction,
      final BlockPos neighborPos,
      final BlockState neighborState,
      final RandomSource random) {
    if (state.getValue(WATERLOGGED)) {
      // Scheduling keeps water from a waterlogged door spreading after neighbor changes.
      scheduledTickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
    }
    return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
  }

  @Override
  public RenderShape getRenderShape(final BlockState state) {
    // 门本体不走原版方块渲染，交由方块实体渲染处理。
    return RenderShape.INVISIBLE;
  }

  @Override
  public VoxelShape getShape(
      final BlockState state,
      final BlockGetter level,
      final BlockPos pos,
      final CollisionContext context) {
    // FACING only takes horizontal values, so default stands for NORTH. When open, only a 3 px
    // strip at the hinge side blocks movement.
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
  public BlockEntity newBlockEntity(
      final BlockPos pos,
      final BlockState state) {
    return new ReinforcedAcaciaDoorBlockEntity(pos, state);
  }

  @Nullable
  @Override
  public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
      final Level level,
      final BlockState state,
      final BlockEntityType<T> blockEntityType) {
    // Only the server gets a ticker; client animation reads the block state instead.
    if (level.isClientSide()) {
      return null;
    }

    // createTickerHelper returns null when the given type is not the registered door entity type.
    return createTickerHelper(
        blockEntityType,
        CyreBexMod.REINFORCED_ACACIA_DOOR_BLOCK_ENTITY,
        (tickLevel, tickPos, tickState, tickBlockEntity) ->
            ReinforcedAcaciaDoorBlockEntity.serverTick(tickLevel, tickPos, tickState,
                tickBlockEntity));
  }

  @Override
  protected List<ItemStack> getDrops(final BlockState state, final LootParams.Builder params) {
    // Always drops exactly one door item, whatever the loot parameters, tool or waterlogged state.
    return List.of(new ItemStack(CyreBexMod.REINFORCED_ACACIA_DOOR_ITEM));
  }
}
