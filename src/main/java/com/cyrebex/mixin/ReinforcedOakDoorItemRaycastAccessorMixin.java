package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker para el método protegido {@link Item#getPlayerPOVHitResult(Level, Player, ClipContext.Fluid)}.
 * Permite ejecutar la comprobación de línea de mira (raycast) vanilla.
 */
@Mixin(Item.class)
public interface ReinforcedOakDoorItemRaycastAccessorMixin {

    /**
     * Mixin replaces this body with a call to the protected Item method. The throw is reached only
     * if the mixin was not applied.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_oak(
            Level level,
            Player player,
            ClipContext.Fluid fluidMode
    ) {
        throw new AssertionError("Mixin no aplicó ReinforcedOakDoorItemRaycastAccessorMixin");
    }
}
