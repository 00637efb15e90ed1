package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expone el {@code Item#getPlayerPOVHitResult} estático (con el modo de fluido especificado)
 * para que los mixins de cubos obtengan el hit vanilla sin reimplementar el raycast. Replicado de la
 * mecánica de spruce.
 */
@Mixin(Item.class)
public interface ReinforcedBirchDoorItemRaycastAccessorMixin {
    /**
     * Mixin replaces this body with a call to the static vanilla method; the throw only runs if
     * the mixin failed to apply.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_birch(Level level, Player player, ClipContext.Fluid fluidMode) {
        throw new AssertionError("Mixin no aplicó ReinforcedBirchDoorItemRaycastAccessorMixin");
    }
}
