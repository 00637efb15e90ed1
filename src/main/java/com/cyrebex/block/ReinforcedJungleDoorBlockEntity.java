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

/**
 * Drives the door animation and the periodic redstone check.
 * <p>
 * Server-side: {@link #serverTick} clears stray ghost-cell water and
 * re-checks redstone on the door cell and the ghost cell above it.
 * <p>
 * Client-side: the block render shape is INVISIBLE; the door is drawn
 * through GeckoLib from this block entity.
 */
public class ReinforcedJungleDoorBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final RawAnimation OPEN_ANIMATION =
        RawAnimation.begin().thenPlay("animation.reinforced_jungle_door.open");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedJungleDoorBlockEntity(BlockPos pos, BlockState state) {
        super(CyreBexMod.REINFORCED_JUNGLE_DOOR_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>("reinforced_jungle_door_controller", 0, this::handleAnimationState));
    }

    private PlayState handleAnimationState(AnimationTest<ReinforcedJungleDoorBlockEntity> test) {
        // Closing plays the open animation in reverse.
        boolean open = this.getBlockState().getValue(ReinforcedJungleDoorBlock.IS_POWERED);
        // A negative speed plays the same clip backward, so one clip covers both opening and
        // closing.
        test.setControllerSpeed(open ? 1.0f : -1.0f);
        // The clip is set on every call. The direction comes only from IS_POWERED, read again each
        // frame.
        return test.setAndContinue(OPEN_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // ─── Server tick: per-position redstone correction ────────────────────────

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  ReinforcedJungleDoorBlockEntity be) {
        // Clear non-source water from the ghost cell every tick.
        ReinforcedJungleDoorBlock.clearNonSourceGhostWater(level, pos);

        // Redstone is re-checked only every 5 ticks.
        if (level.getGameTime() % 5L != 0L) return;
        // Uses the state passed in by the ticker. The water clearing above only touches the cell
        // above, so that state still matches the door cell.
        ReinforcedJungleDoorBlock.syncRedstoneState(level, pos, state);
    }
}
