/*
 * Gives each door a block entity that drives its GeckoLib open animation from the block's
 * IS_POWERED flag and runs the door's server-side upkeep. Each tick it clears flowing water from
 * the cell above, and every fifth game tick it re-runs the block's redstone sync alongside the
 * neighbour-change path.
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

public class ReinforcedEmeraldDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
	private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_emerald_door.open");
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedEmeraldDoorBlockEntity(final BlockPos pos, final BlockState state) {
		super(CyreBexMod.REINFORCED_EMERALD_DOOR_BLOCK_ENTITY, pos, state);
	}

	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
		// Animation direction follows IS_POWERED, so it matches the door however it was toggled.
		controllers.add(new AnimationController<>("reinforced_emerald_door_controller", 0, this::handleAnimationState));
	}

	/**
	 * Speed -1 plays the same open animation backwards, so a closed door rewinds to its shut pose
	 * instead of switching animations; setAndContinue keeps it running.
	 */
	private PlayState handleAnimationState(final AnimationTest<ReinforcedEmeraldDoorBlockEntity> test) {
		final boolean powered = this.getBlockState().getValue(ReinforcedEmeraldDoorBlock.IS_POWERED);
		test.setControllerSpeed(powered ? 1.0F : -1.0F);
		return test.setAndContinue(OPEN_ANIMATION);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void serverTick(final Level level, final BlockPos pos, final BlockState state, final ReinforcedEmeraldDoorBlockEntity blockEntity) {
		ReinforcedEmeraldDoorBlock.clearNonSourceGhostWater(level, pos);
		// Example: game times 100 and 105 sync, while 101..104 return here; water clearing runs
		// before this check, so it happens every tick.
		if (level.getGameTime() % 5L != 0L) {
			return;
		}
		ReinforcedEmeraldDoorBlock.syncRedstoneState(level, pos, state);
	}
}
