/*
 * Exposes Item's protected static getPlayerPOVHitResult, so other mixins can cast the same player
 * view ray that vanilla items use, with a chosen fluid mode.
 */
package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixin que añade acceso a Item.getPlayerPOVHitResult.
 */
@Mixin(Item.class)
public interface ReinforcedPoplarDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_poplar(
            Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body with the real call, so reaching it means the invoker was not
        // applied.
        throw new AssertionError("Mixin no aplicó ReinforcedPoplarDoorItemRaycastAccessorMixin");
    }
}
