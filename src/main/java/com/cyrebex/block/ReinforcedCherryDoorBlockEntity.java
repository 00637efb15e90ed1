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

public class ReinforcedCherryDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
	private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_cherry_door.open");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedCherryDoorBlockEntity(BlockPos pos, BlockState state) {
		super(CyreBexMod.REINFORCED_CHERRY_DOOR_BLOCK_ENTITY, pos, state);
	}

	// GeckoLib animation registration for renderer playback.
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>("reinforced_cherry_door_controller", 0, this::handleAnimationState));
	}

	// Play the open animation forward when powered and in reverse when unpowered.
	private PlayState handleAnimationState(AnimationTest<ReinforcedCherryDoorBlockEntity> state) {
		// Read from the block state each frame, so the client follows state packets without any
		// extra sync.
		boolean powered = this.getBlockState().getValue(ReinforcedCherryDoorBlock.IS_POWERED);
		// Negative speed plays the same open clip backwards, so closing needs no separate
		// animation.
		state.setControllerSpeed(powered ? 1.0F : -1.0F);
		return state.setAndContinue(OPEN_ANIMATION);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedCherryDoorBlockEntity blockEntity) {
		// Runs every tick, so flowing water cannot linger above the door between redstone polls.
		ReinforcedCherryDoorBlock.clearNonSourceGhostWater(level, pos);

		// Poll redstone only every 5 ticks (approx. once per 1/4 second).
		// A redstone edge can take up to 4 ticks to show up here. neighborChanged still syncs
		// right away.
		if (level.getGameTime() % 5L != 0L) {
			return;
		}

		ReinforcedCherryDoorBlock.syncRedstoneState(level, pos, state);
	}
}
