/*
 * Ties the door's block state to its GeckoLib animation and runs the door's periodic server work.
 * The animation handler reads IS_POWERED from the current block state each time it is polled, so
 * any code that flips IS_POWERED also drives the visual swing. The static server tick clears
 * flowing water above the door, then syncs redstone.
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

public class ReinforcedPaleOakDoorBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final RawAnimation OPEN_ANIMATION =
            RawAnimation.begin().thenPlay("animation.reinforced_pale_oak_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedPaleOakDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_PALE_OAK_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With a transition of 0 the same clip keeps playing in both states; only the direction
        // set by the handler changes.
        controllers.add(new AnimationController<>("reinforced_pale_oak_door_controller", 0, this::handleAnimationState));
    }

    //--- Reversible opening ---
    private PlayState handleAnimationState(AnimationTest<ReinforcedPaleOakDoorBlockEntity> test) {
        //Plays the open clip forward while powered and in reverse while unpowered.
        boolean powered = getBlockState().getValue(ReinforcedPaleOakDoorBlock.IS_POWERED);
        // A speed of -1 plays the open clip backward, so closing needs no separate clip.
        test.setControllerSpeed(powered ? 1.0F : -1.0F);
        return test.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    //Clears flowing water from the ghost cell every tick and re-syncs the redstone state every 5 ticks.
    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedPaleOakDoorBlockEntity blockEntity) {
        ReinforcedPaleOakDoorBlock.clearNonSourceGhostWater(level, pos);
        // At game time 100 the sync runs; at 101 to 104 only the water check happens.
        if (level.getGameTime() % 5 != 0) return;
        ReinforcedPaleOakDoorBlock.syncRedstoneState(level, pos, state);
    }

}
