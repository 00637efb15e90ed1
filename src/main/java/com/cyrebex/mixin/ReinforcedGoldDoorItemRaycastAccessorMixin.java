package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker mixin that exposes
 * {@link Item#getPlayerPOVHitResult(Level, Player, ClipContext.Fluid)} as a public
 * static method so that other mixins (e.g. {@link ReinforcedGoldDoorBucketUseMixin}) can
 * call the vanilla ray-trace from outside the {@code Item} class hierarchy.
 */
@Mixin(Item.class)
public interface ReinforcedGoldDoorItemRaycastAccessorMixin {

    /**
     * Directly calls the protected static
     * {@link Item#getPlayerPOVHitResult(Level, Player, ClipContext.Fluid)}.
     * The body is replaced at class-load time by the mixin framework.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_gold(Level level, Player player,
                                                            ClipContext.Fluid fluidMode) {
        // Reached only if the invoker was not applied; the mixin framework replaces this body, so
        // throwing makes a failed apply obvious instead of silently returning null.
        throw new AssertionError("Mixin no aplicó ReinforcedGoldDoorItemRaycastAccessorMixin");
    }
}
