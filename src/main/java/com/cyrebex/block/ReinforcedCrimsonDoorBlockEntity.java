/*
 * Gives each placed door a GeckoLib animatable and a server-side tick. A single animation
 * controller plays the open animation forward while the block state says open and at negative
 * speed otherwise, so closing is the same clip run backward. serverTick clears flowing water from
 * the cell above on every tick, but calls the block's redstone sync only on game ticks divisible
 * by 5.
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

public class ReinforcedCrimsonDoorBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.reinforced_crimson_door.open");

    /**
     * Per-instance animation cache that GeckoLib reads through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedCrimsonDoorBlockEntity(BlockPos pos, BlockState blockState) {
        super(CyreBexMod.REINFORCED_CRIMSON_DOOR_BLOCK_ENTITY, pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition time of 0 ticks means state switches do not blend.
        controllers.add(new AnimationController<>("reinforced_crimson_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedCrimsonDoorBlockEntity> state) {
        boolean open = getBlockState().getValue(ReinforcedCrimsonDoorBlock.IS_POWERED);

        state.setControllerSpeed(open ? 1 : -1);

        return state.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedCrimsonDoorBlockEntity blockEntity) {

        // Runs before the throttle, so flowing water in the ghost cell lasts at most one tick.
        ReinforcedCrimsonDoorBlock.clearNonSourceGhostWater(level, pos);

        // For example, game times 100 and 105 sync, while 101 to 104 return here.
        if (level.getGameTime() % 5 != 0) {
            return;
        }

        ReinforcedCrimsonDoorBlock.syncRedstoneState(level, pos, state);
    }
}
