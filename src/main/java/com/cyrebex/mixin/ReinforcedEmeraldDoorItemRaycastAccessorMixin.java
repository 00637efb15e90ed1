/*
 * Exposes Item's protected static getPlayerPOVHitResult, so the emerald bucket mixin can run
 * vanilla's eye-line block raycast with whatever fluid mode it chooses.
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
public interface ReinforcedEmeraldDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_emerald(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body with a call to the target method, so the throw is reached only
        // if the accessor was not applied.
        throw new AssertionError("Mixin no aplicó ReinforcedEmeraldDoorItemRaycastAccessorMixin");
    }
}
