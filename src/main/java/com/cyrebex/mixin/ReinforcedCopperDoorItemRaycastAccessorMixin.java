package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Acceso a {@code Item.getPlayerPOVHitResult} (protected static en
 * {@link net.minecraft.world.item.Item}): el raycast vanilla que
 * {@link ReinforcedCopperDoorBucketUseMixin} usa para determinar el bloque y
 * la direccion a la que apunta un cubo.
 */
@Mixin(Item.class)
public interface ReinforcedCopperDoorItemRaycastAccessorMixin {
    /**
     * The shim exposes the protected static raycast so the bucket mixin can call it from outside
     * Item.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_copper(
        Level level,
        Player player,
        ClipContext.Fluid fluidMode
    ) {
        // Relleno del Invoker: Mixin lo reemplaza por la invocacion real al
        // aplicarse; el AssertionError deja claro el error si corriera sin el mixin.
        throw new AssertionError("Mixin no aplic\u00f3 ReinforcedCopperDoorItemRaycastAccessorMixin");
    }
}
