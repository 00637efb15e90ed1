/*
 * Exposes Item's protected static getPlayerPOVHitResult so the bucket mixin can repeat vanilla's
 * eye-line raycast with a fluid mode it chooses.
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
public interface ReinforcedMangroveDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_mangrove(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Mixin replaces this body with the real call, so reaching it means the invoker was not
        // applied.
        throw new AssertionError("Mixin no aplicó " + ReinforcedMangroveDoorItemRaycastAccessorMixin.class.getSimpleName());
    }
}
