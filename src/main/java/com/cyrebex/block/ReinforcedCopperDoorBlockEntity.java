/*
 * Animates the door and drives its periodic server work. The animation controller plays the single
 * open animation forward while IS_POWERED is true and in reverse otherwise, so closing rewinds the
 * same clip. serverTick clears flowing water above the door on every tick and runs the block's
 * redstone sync on every fifth game tick.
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

public class ReinforcedCopperDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_copper_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedCopperDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_COPPER_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 makes each change of direction take effect at once.
        controllers.add(new AnimationController<>("reinforced_copper_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedCopperDoorBlockEntity> state) {
        boolean powered = getBlockState().getValue(ReinforcedCopperDoorBlock.IS_POWERED);
        // A speed of -1 runs the same clip backward, so no separate close animation is needed.
        state.setControllerSpeed(powered ? 1.0F : -1.0F);
        return state.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedCopperDoorBlockEntity blockEntity) {
        // Remove flowing water from the ghost cell every tick.
        ReinforcedCopperDoorBlock.clearNonSourceGhostWater(level, pos);

        // Runs when the game time is divisible by 5 (0, 5, 10, ...), so a signal change is seen
        // within five ticks even when no neighbour update reaches the door's cell.
        if (level.getGameTime() % 5L != 0L) {
            return;
        }

        // Poll neighbor signals every 5 ticks and sync the open state.
        ReinforcedCopperDoorBlock.syncRedstoneState(level, pos, state);
    }
}
