/*
 * Block entity that drives the door's GeckoLib animation and its server tick. One controller plays
 * the single open animation forward while IS_POWERED is set and backward otherwise, so closing
 * reverses the opening. serverTick, installed by the block's getTicker, removes flowing water from
 * the ghost cell on every tick and re-runs the redstone sync on every fifth game tick.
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

public class ReinforcedGoldDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
	private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
			.thenPlay("animation.reinforced_gold_door.open");
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedGoldDoorBlockEntity(BlockPos pos, BlockState blockState) {
		super(CyreBexMod.REINFORCED_GOLD_DOOR_BLOCK_ENTITY, pos, blockState);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A transition length of 0 means there is no blending; the handler is evaluated each
		// animation frame.
		controllers.add(new AnimationController<>("reinforced_gold_door_controller", 0, this::handleAnimationState));
	}

	/**
	 * Speed -1 runs the same animation in reverse, and setAndContinue keeps it playing rather than
	 * restarting it.
	 */
	private PlayState handleAnimationState(AnimationTest<ReinforcedGoldDoorBlockEntity> test) {
		boolean powered = getBlockState().getValue(ReinforcedGoldDoorBlock.IS_POWERED);
		test.setControllerSpeed(powered ? 1.0f : -1.0f);
		return test.setAndContinue(OPEN_ANIMATION);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedGoldDoorBlockEntity blockEntity) {
		ReinforcedGoldDoorBlock.clearNonSourceGhostWater(level, pos);

		// At 20 ticks per second, the redstone sync runs at most four times a second, while the
		// water clearing above runs every tick.
		if (level.getGameTime() % 5L != 0L) {
			return;
		}

		ReinforcedGoldDoorBlock.syncRedstoneState(level, pos, state);
	}
}
