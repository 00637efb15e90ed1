/*
 * Ties each placed door to server-side upkeep and a GeckoLib animation. On the server, every tick
 * clears flowing water from the ghost cell, and every fifth game tick re-runs the block's redstone
 * sync. The single controller plays one open clip forward while IS_POWERED is true and backwards
 * while false, so one clip serves both opening and closing.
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

public class ReinforcedNetheriteDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.reinforced_netherite_door.open");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedNetheriteDoorBlockEntity(BlockPos pos, BlockState blockState) {
        super(CyreBexMod.REINFORCED_NETHERITE_DOOR_BLOCK_ENTITY, pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches animation state with no blending ticks.
        controllers.add(new AnimationController<>("reinforced_netherite_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedNetheriteDoorBlockEntity> test) {
        final boolean isOpen = this.getBlockState().getValue(ReinforcedNetheriteDoorBlock.IS_POWERED);
        // Negative speed runs the same clip in reverse to show closing.
        test.setControllerSpeed(isOpen ? 1.0F : -1.0F);
        return test.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedNetheriteDoorBlockEntity blockEntity) {
        ReinforcedNetheriteDoorBlock.clearNonSourceGhostWater(level, pos);
        // Resync happens only on game times divisible by 5, such as 100 and 105, while water
        // clearing above runs every tick.
        if (level.getGameTime() % 5 != 0) return;
        ReinforcedNetheriteDoorBlock.syncRedstoneState(level, pos, state);
    }
}
