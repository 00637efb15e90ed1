/*
 * Block entity that carries the door's GeckoLib animation and its server tick. The animation reads
 * the open flag from the block state and plays one open clip forwards or backwards. The tick
 * clears flowing water from the ghost cell every tick and, every fifth game tick, passes the
 * redstone check to ReinforcedMangroveDoorBlock.syncRedstoneState.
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

public class ReinforcedMangroveDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final RawAnimation OPEN_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.reinforced_mangrove_door.open");

    /**
     * Each block entity keeps its own animation state in this cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedMangroveDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_MANGROVE_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 means a direction change takes effect at once, with no
        // blending.
        controllers.add(new AnimationController<>("reinforced_mangrove_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedMangroveDoorBlockEntity> event) {
        boolean open = this.getBlockState().getValue(ReinforcedMangroveDoorBlock.IS_POWERED);

        // Keep the full animation timeline in the model and control direction via speed mapping.
        event.setControllerSpeed(open ? 1.0F : -1.0F);
        // The same clip is set on every call, so only the speed changes when the door flips.
        return event.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // Periodic server-side redstone reconciliation.
    public static void serverTick(Level level, BlockPos pos, BlockState state, ReinforcedMangroveDoorBlockEntity blockEntity) {
        // Runs before the five-tick gate, so flowing water is cleared on every tick.
        ReinforcedMangroveDoorBlock.clearNonSourceGhostWater(level, pos);

        // Example: game times 100 and 105 sync while 101 to 104 skip; because syncRedstoneState
        // acts only on changes, polling under a steady signal changes nothing.
        if (level.getGameTime() % 5L != 0L) {
            return;
        }

        ReinforcedMangroveDoorBlock.syncRedstoneState(level, pos, state);
    }
}
