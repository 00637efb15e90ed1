/*
 * Gives each door block a GeckoLib animatable with one controller that plays the opening animation
 * forwards while the block state is open and backwards while closed, so the model follows
 * IS_POWERED without storing state of its own. On the server, serverTick clears flowing water
 * above the door on every tick and re-runs the block's redstone sync when the game time is
 * divisible by five.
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

public class ReinforcedWarpedDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.reinforced_warped_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedWarpedDoorBlockEntity(BlockPos pos, BlockState blockState) {
        super(CyreBexMod.REINFORCED_WARPED_DOOR_BLOCK_ENTITY, pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(
                "reinforced_warped_door_controller",
                0,
                this::handleAnimationState
        ));
    }

    /**
     * Reads the current block state on each controller evaluation; speed -1 plays the same clip
     * backwards, so a closing door retraces the opening motion.
     */
    private PlayState handleAnimationState(AnimationTest<ReinforcedWarpedDoorBlockEntity> state) {
        // 通过控制器速度让开门动画正放（开）或倒放（关）
        boolean powered = getBlockState().getValue(ReinforcedWarpedDoorBlock.IS_POWERED);
        state.setControllerSpeed(powered ? 1.0F : -1.0F);
        return state.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Polling is a second path besides neighborChanged, so a signal change at the cell above is
     * picked up within five ticks; the state passed in is the one syncRedstoneState compares
     * against.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedWarpedDoorBlockEntity blockEntity) {
        // 每 tick 清掉非水源的残余水
        ReinforcedWarpedDoorBlock.clearNonSourceGhostWater(level, pos);

        // 每 5 tick 检查一次红石信号
        if (level.getGameTime() % 5 != 0L) return;

        ReinforcedWarpedDoorBlock.syncRedstoneState(level, pos, state);
    }
}
