package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor para invocar el {@code Item.getPlayerPOVHitResult} estático de vanilla
 * (raycast estándar sin extended reach).
 *
 * <p>Necesario en {@link ReinforcedNetheriteDoorBucketUseMixin} para detectar el caso en el
 * que el player ya está mirando al "ghost cell" y quiere usar un cubo sobre él.</p>
 */
@Mixin(Item.class)
public interface ReinforcedNetheriteDoorItemRaycastAccessorMixin {

    /**
     * Exposes the protected static raycast so other mixins can call it; the body below is replaced
     * when the mixin applies.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_netherite(Level level, Player player,
                                                 ClipContext.Fluid fluidMode) {
        // El mixin reemplaza este cuerpo en runtime; este throw nunca se ejecuta
        throw new AssertionError("Mixin no aplic\u00f3 ReinforcedNetheriteDoorItemRaycastAccessorMixin");
    }
}
