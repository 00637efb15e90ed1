/*
 * Holds the door's GeckoLib animation state and its server tick. The animation plays forward while
 * the block state is open and in reverse while closed. On the server, the tick removes flowing
 * water above the door every tick and syncs redstone every fifth game tick.
 */
package com.cyrebex.block;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.animation.object.PlayState;
import com.geckolib.animation.state.AnimationTest;
import com.geckolib.util.GeckoLibUtil;
import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ReinforcedAcaciaDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
  /**
   * One clip serves both directions; the playback speed sign chooses between opening and closing.
   */
  private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_acacia_door.open");

  private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

  public ReinforcedAcaciaDoorBlockEntity(final BlockPos pos, final BlockState state) {
    super(CyreBexMod.REINFORCED_ACACIA_DOOR_BLOCK_ENTITY, pos, state);
  }

  @Override
  public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
    // 按当前 powered 状态切换正向/反向播放；两个方向共用同一份开门动画。
    controllers.add(new AnimationController<>("reinforced_acacia_door_controller", 0, this::handleAnimationState));
  }

  /**
   * IS_POWERED is read fresh from the block state on each evaluation, so a toggle reverses the
   * clip without any extra sync.
   */
  private PlayState handleAnimationState(final AnimationTest<ReinforcedAcaciaDoorBlockEntity> test) {
    boolean powered = getBlockState().getValue(ReinforcedAcaciaDoorBlock.IS_POWERED);
    // 语义：
    // - powered=true  表示“开门态”，正向播放开门动画。
    // - powered=false 表示“关门态”，用负速度回退播放，显示关门过程。
    test.setControllerSpeed(powered ? 1.0F : -1.0F);
    return test.setAndContinue(OPEN_ANIMATION);
  }

  @Override
  public AnimatableInstanceCache getAnimatableInstanceCache() {
    return cache;
  }

  /**
   * Polling at game times divisible by 5 catches signal changes that neighborChanged misses, at
   * most 4 ticks late.
   */
  public static void serverTick(
      final Level level,
      final BlockPos pos,
      final BlockState state,
      final ReinforcedAcaciaDoorBlockEntity blockEntity) {
    // 每 tick 先清理幽灵格中的非源水。
    ReinforcedAcaciaDoorBlock.clearNonSourceGhostWater(level, pos);

    // 每 5 tick 轮询一次红石信号。
    if (level.getGameTime() % 5L != 0L) {
      return;
    }

    ReinforcedAcaciaDoorBlock.syncRedstoneState(level, pos, state);
  }
}
