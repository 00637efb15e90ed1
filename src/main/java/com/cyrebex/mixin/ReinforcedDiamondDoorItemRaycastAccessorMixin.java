/*
 * Exposes Item's protected static getPlayerPOVHitResult through a Mixin invoker, so the bucket
 * mixin can raycast from the player's view with a chosen fluid mode.
 */
package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Item.class)
public interface ReinforcedDiamondDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_diamond(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body; the error is reached only if that replacement never happened.
        throw new AssertionError("Mixin no aplic\u00f3 ReinforcedDiamondDoorItemRaycastAccessorMixin");
    }
}
