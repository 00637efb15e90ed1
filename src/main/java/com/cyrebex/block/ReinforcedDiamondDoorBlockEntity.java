/*
 * Backs each placed door with a GeckoLib-animated block entity and carries the door's server tick.
 * One open animation serves both ways: it plays forward while IS_POWERED is true and backward
 * otherwise. The tick clears flowing water above the door on every tick and polls redstone every
 * fifth tick.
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

public class ReinforcedDiamondDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_diamond_door.open");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedDiamondDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_DIAMOND_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 0 is the transition length in ticks between animations.
        controllers.add(
                new AnimationController<>("reinforced_diamond_door_controller", 0, this::handleAnimationState)
        );
    }

    private PlayState handleAnimationState(
            AnimationTest<ReinforcedDiamondDoorBlockEntity> animationState
    ) {
        // Drive the blockbench animation time directly from the door powered state.
        boolean isOpen = getBlockState().getValue(ReinforcedDiamondDoorBlock.IS_POWERED);
        // Speed -1 runs the same animation backward from its current point, so closing retraces
        // the opening.
        animationState.setControllerSpeed(isOpen ? 1.0f : -1.0f);
        return animationState.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            ReinforcedDiamondDoorBlockEntity ignored
    ) {
        // Prevent non-source water from flowing into the ghost cell above the door (every tick).
        com.cyrebex.block.ReinforcedDiamondDoorBlock.clearNonSourceGhostWater(level, pos);

        // Redstone is polled when game time is a multiple of 5, e.g. at 100 and 105 but not 101 to
        // 104; this catches signal changes around the upper cell that may not reach the door's
        // neighborChanged.
        if ((level.getGameTime() % 5L) != 0L) return;
        com.cyrebex.block.ReinforcedDiamondDoorBlock.syncRedstoneState(level, pos, state);
    }

}
