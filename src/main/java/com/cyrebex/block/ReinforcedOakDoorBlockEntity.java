/*
 * Backs each placed door with a GeckoLib animated block entity and runs the door's server tick. A
 * single open animation plays forward while the door is open and in reverse while it is closed, so
 * the model follows IS_POWERED. The server tick clears flowing water from the ghost cell on every
 * tick and polls redstone on every fifth game tick.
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

public class ReinforcedOakDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_oak_door.open");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedOakDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_OAK_DOOR_BLOCK_ENTITY, pos, state);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller has a transition length of 0 ticks and takes its clip and speed from
        // handleAnimationState.
        controllers.add(new AnimationController<>("reinforced_oak_door_controller", 0, this::handleAnimationState));
    }

    /**
     * The same clip is always set; only the speed sign changes with state, +1 to play it opening
     * and -1 to play it backward as closing.
     */
    private PlayState handleAnimationState(AnimationTest<ReinforcedOakDoorBlockEntity> test) {
        boolean powered = getBlockState().getValue(ReinforcedOakDoorBlock.IS_POWERED);
        test.setControllerSpeed(powered ? 1.0F : -1.0F);
        return test.setAndContinue(OPEN_ANIMATION);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

	public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedOakDoorBlockEntity blockEntity) {
		ReinforcedOakDoorBlock.clearNonSourceGhostWater(level, pos);
		// Redstone syncs when game time is a multiple of 5, so a signal change is picked up within
		// 5 ticks unless neighborChanged sees it first.
		if (level.getGameTime() % 5L != 0L) {
			return;
		}
		ReinforcedOakDoorBlock.syncRedstoneState(level, pos, state);
    }
}
