/*
 * Exposes Item's getPlayerPOVHitResult so the bamboo door bucket mixin can run vanilla's
 * player-view raycast with a fluid mode of its choosing.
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
public interface ReinforcedBambooDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_bamboo(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body with a call to the target method, so the error is thrown only
        // if the accessor was never applied.
        throw new AssertionError("Mixin no aplicó ReinforcedBambooDoorItemRaycastAccessorMixin");
    }
}
