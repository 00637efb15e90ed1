package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Acceso al raycast vanilla base: invoker del método estático getPlayerPOVHitResult de Item (lanza AssertionError si el mixin no se aplicó).
 */
@Mixin(Item.class)
public interface ReinforcedWarpedDoorItemRaycastAccessorMixin {

    /**
     * Mixin replaces this body with a call to the static vanilla method; the throw only runs if
     * the mixin was not applied.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_warped(Level level, Player player, ClipContext.Fluid fluidMode) {
        throw new AssertionError("Mixin no aplicó ReinforcedWarpedDoorItemRaycastAccessorMixin");
    }
}
