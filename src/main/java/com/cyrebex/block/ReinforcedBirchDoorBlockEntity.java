/*
 * Holds the GeckoLib animation cache for one door and runs its server tick. One controller plays a
 * single open clip forward or backward depending on the block's IS_POWERED value, so the visual
 * follows whatever changed the state. Each server tick first clears flowing water from the ghost
 * cell, then on every fifth game tick repeats the redstone sync the block runs on neighbor
 * changes.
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

public class ReinforcedBirchDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * One shared clip; closing is the same clip played in reverse.
     */
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin().thenPlay("animation.reinforced_birch_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedBirchDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_BIRCH_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks, so a change of direction applies without blending.
        controllers.add(new AnimationController("reinforced_birch_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedBirchDoorBlockEntity> test) {
        // CyreBex: Powered means open; the open animation plays forward when open and in reverse when closed.
        boolean open = this.getBlockState().getValue(ReinforcedBirchDoorBlock.IS_POWERED);
        test.setControllerSpeed(open ? 1.0F : -1.0F);
        // Returning CONTINUE keeps the controller running the same clip.
        return test.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedBirchDoorBlockEntity blockEntity) {
        ReinforcedBirchDoorBlock.clearNonSourceGhostWater(level, pos);
        // CyreBex: Fallback redstone polling every 5 ticks; neighborChanged handles immediate updates.
        if (level.getGameTime() % 5L != 0L) {
            return;
        }

        ReinforcedBirchDoorBlock.syncRedstoneState(level, pos, state);
    }
}
