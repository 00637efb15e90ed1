/*
 * Carries the GeckoLib animation state for a placed door and runs its server tick. Its single
 * controller reads IS_POWERED from the block state and plays one open animation forward when the
 * door is open and backward when it is closed. Every server tick clears flowing water from the
 * cell above. On game ticks that are a multiple of 5, it also calls syncRedstoneState as a backup
 * for the block's neighbor updates.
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

public class ReinforcedBambooDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.reinforced_bamboo_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedBambooDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_BAMBOO_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the animation with no blending.
        controllers.add(new AnimationController<>("reinforced_bamboo_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedBambooDoorBlockEntity> test) {
        // Play the open animation forward when powered and in reverse otherwise.
        boolean powered = getBlockState().getValue(ReinforcedBambooDoorBlock.IS_POWERED);
        // A negative speed plays the open animation in reverse, so closing retraces opening.
        test.setControllerSpeed(powered ? 1.0F : -1.0F);
        return test.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedBambooDoorBlockEntity blockEntity) {
        // Runs before the five-tick check, so flowing water is removed every tick.
        ReinforcedBambooDoorBlock.clearNonSourceGhostWater(level, pos);

        // Periodic fallback sync in case a redstone update was missed.
        if (level.getGameTime() % 5L != 0L) {
            return;
        }

        // Worked: at game times 100 and 105 it syncs, and at 101 to 104 it returns early.
        ReinforcedBambooDoorBlock.syncRedstoneState(level, pos, state);
    }
}
