/*
 * Exposes Item's player-view raycast as a static call, which the cherry door bucket handler uses
 * to mirror vanilla bucket targeting.
 */
package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invoker para el raycast protegido {@code Item.getPlayerPOVHitResult}. */
@Mixin(Item.class)
public interface ReinforcedCherryDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_cherry(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body with the real call; the throw only runs if the mixin was not
        // applied.
        throw new AssertionError("Mixin no aplicó ReinforcedCherryDoorItemRaycastAccessorMixin");
    }
}
