/*
 * Holds the door's GeckoLib animation state and runs its server tick. One controller plays the
 * open animation forward while the block state's IS_POWERED is true and backward otherwise, so the
 * picture follows the block's open flag. The server tick clears flowing water from the ghost cell
 * every tick and re-runs the block's redstone sync every fifth game tick.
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

public class ReinforcedIronDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.reinforced_iron_door.open");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedIronDoorBlockEntity(BlockPos pos, BlockState blockState) {
        super(CyreBexMod.REINFORCED_IRON_DOOR_BLOCK_ENTITY, pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 0 is the controller's transition length in ticks, so a change of direction is not
        // blended.
        controllers.add(new AnimationController<>("reinforced_iron_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedIronDoorBlockEntity> state) {
        boolean open = this.getBlockState().getValue(ReinforcedIronDoorBlock.IS_POWERED);
        // Play the open animation forward when powered and in reverse when not.
        state.setControllerSpeed(open ? 1.0F : -1.0F);
        return state.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedIronDoorBlockEntity blockEntity) {
        ReinforcedIronDoorBlock.clearNonSourceGhostWater(level, pos);
        // The sync runs only when game time is a multiple of 5, which is four times a second at 20
        // ticks per second. The water clearing above runs every tick.
        if (level.getGameTime() % 5 != 0) {
            return;
        }
        ReinforcedIronDoorBlock.syncRedstoneState(level, pos, state);
    }
}
