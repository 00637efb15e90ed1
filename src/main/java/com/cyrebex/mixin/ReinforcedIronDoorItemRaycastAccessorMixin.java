/*
 * Exposes Item's protected view raycast as a static method so other mixins can call it with a
 * chosen fluid mode.
 */
package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Item.class)
public interface ReinforcedIronDoorItemRaycastAccessorMixin {

    /**
     * Invoker for getPlayerPOVHitResult. When the mixin is applied, Mixin replaces this body with
     * a direct call to that method.
     */
    @org.spongepowered.asm.mixin.gen.Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_iron(
            net.minecraft.world.level.Level level,
            Player player,
            net.minecraft.world.level.ClipContext.Fluid fluidMode) {
        // Reached only if the mixin failed to apply.
        throw new AssertionError("Mixin no aplicó ReinforcedIronDoorItemRaycastAccessorMixin");
    }
}
