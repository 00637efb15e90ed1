/*
 * Exposes Item's protected getPlayerPOVHitResult as a static call, which the bucket-use mixin uses
 * to repeat vanilla's own raycast.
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
public interface ReinforcedAcaciaDoorItemRaycastAccessorMixin {
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_acacia(Level level, Player player, ClipContext.Fluid fluidHandling) {
        // Mixin replaces this body with the real call, so it throws only if the accessor was never
        // applied.
        throw new AssertionError("Mixin no aplicó ReinforcedAcaciaDoorItemRaycastAccessorMixin");
    }
}
