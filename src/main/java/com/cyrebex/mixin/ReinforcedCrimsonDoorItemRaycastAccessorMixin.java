package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Acceso a {@link Item#getPlayerPOVHitResult} (raycast del item desde el punto de vista
 * del jugador) para {@link ReinforcedCrimsonDoorBucketUseMixin}.
 */
@Mixin(Item.class)
public interface ReinforcedCrimsonDoorItemRaycastAccessorMixin {

    /**
     * Mixin replaces this body with a call to the static Item method; the throw only runs if the
     * mixin was not applied.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_crimson(Level level, Player player, ClipContext.Fluid fluidMode) {
        throw new AssertionError("Mixin no aplicó ReinforcedCrimsonDoorItemRaycastAccessorMixin");
    }
}
