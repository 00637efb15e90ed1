/*
 * Animates the door and drives its periodic server logic. The single controller plays the open
 * animation forward while the block's IS_POWERED flag is true and at speed -1 otherwise, so
 * closing runs the same animation in reverse. On the server, each tick clears flowing water from
 * the ghost cell and every fifth game tick re-checks redstone through the block.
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

public class ReinforcedSpruceDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_spruce_door.open");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedSpruceDoorBlockEntity(BlockPos pos, BlockState blockState) {
        super(CyreBexMod.REINFORCED_SPRUCE_DOOR_BLOCK_ENTITY, pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition time of 0 switches to the animation without blending.
        controllers.add(new AnimationController<>("reinforced_spruce_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedSpruceDoorBlockEntity> state) {
        boolean powered = this.getBlockState().getValue(ReinforcedSpruceDoorBlock.IS_POWERED);
        // setAndContinue keeps the same animation, so flipping the speed reverses playback instead
        // of starting a second animation.
        state.setControllerSpeed(powered ? 1.0F : -1.0F);
        return state.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedSpruceDoorBlockEntity blockEntity) {
        ReinforcedSpruceDoorBlock.clearNonSourceGhostWater(level, pos);
        // Sync runs only when game time is divisible by 5, four times a second at the normal 20
        // ticks per second.
        if (level.getGameTime() % 5 != 0) {
            return;
        }
        ReinforcedSpruceDoorBlock.syncRedstoneState(level, pos, state);
    }
}
