/*
 * Exposes Item's player-view raycast so the bucket mixin can pick the same target cell as vanilla
 * buckets.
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
public interface ReinforcedJungleDoorItemRaycastAccessorMixin {
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_jungle(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body with the real call, so the throw is reached only if the invoker
        // was not applied.
        throw new AssertionError("Mixin no aplicó ReinforcedJungleDoorItemRaycastAccessorMixin");
    }
}
