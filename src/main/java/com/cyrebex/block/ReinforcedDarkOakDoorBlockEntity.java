/*
 * Drives the door's GeckoLib open animation from the block's IS_POWERED flag and runs the door's
 * server-side upkeep. On every server tick it clears flowing water from the ghost cell; when the
 * game time is a multiple of five, it also reruns the block's redstone sync.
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

public class ReinforcedDarkOakDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * The single animation, played forward or backward by changing the controller speed.
     */
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_dark_oak_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedDarkOakDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_DARK_OAK_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition time of 0 ticks means a change of direction is not blended.
        controllers.add(new AnimationController<>("reinforced_dark_oak_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedDarkOakDoorBlockEntity> test) {
        boolean powered = this.getBlockState().getValue(ReinforcedDarkOakDoorBlock.IS_POWERED);

        // Play the open animation forwards when powered and backwards when not.
        test.setControllerSpeed(powered ? 1.0F : -1.0F);

        // The same animation serves both states; only the speed set above differs.
        return test.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Water cleanup runs every tick, while redstone is polled on game ticks that are multiples of
     * 5. Polling picks up signal changes that never reached neighborChanged.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedDarkOakDoorBlockEntity blockEntity) {
        ReinforcedDarkOakDoorBlock.clearNonSourceGhostWater(level, pos);

        if (level.getGameTime() % 5L != 0L) {
            return;
        }

        ReinforcedDarkOakDoorBlock.syncRedstoneState(level, pos, state);
    }
}
