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

/**
 * Block entity that drives the embedded GeckoLib open/close animation and periodically syncs
 * the door with the redstone signal on the server.
 */
public class ReinforcedPoplarDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
	/**
	 * A single animation serves both directions; the controller speed sign decides which way it
	 * plays.
	 */
	private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_poplar_door.open");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedPoplarDoorBlockEntity(BlockPos pos, BlockState state) {
		super(CyreBexMod.REINFORCED_POPLAR_DOOR_BLOCK_ENTITY, pos, state);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Transition length 0 means a state change switches the playback direction at once, with
		// no blend.
		controllers.add(new AnimationController<>(
			"reinforced_poplar_door_controller", 0, this::handleAnimationState));
	}

	private PlayState handleAnimationState(AnimationTest<ReinforcedPoplarDoorBlockEntity> scope) {
		boolean isOpen = getBlockState().getValue(ReinforcedPoplarDoorBlock.IS_POWERED);
		// Playing the open animation backward closes the door.
		scope.setControllerSpeed(isOpen ? 1.0F : -1.0F);
		return scope.setAndContinue(OPEN_ANIMATION);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	private static final long SYNC_INTERVAL_TICKS = 5L;

	public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedPoplarDoorBlockEntity be) {
		// Drain non-source water from the ghost cell every tick.
		ReinforcedPoplarDoorBlock.clearNonSourceGhostWater(level, pos);

		// Game-time modulo 5 checks redstone every fifth tick, and all doors are checked on the
		// same ticks.
		if (level.getGameTime() % SYNC_INTERVAL_TICKS != 0L) {
			return;
		}
		// Backs up the immediate-on-neighbor-change call and catches any signal edge it missed.
		ReinforcedPoplarDoorBlock.syncRedstoneState(level, pos, state);
	}
}
