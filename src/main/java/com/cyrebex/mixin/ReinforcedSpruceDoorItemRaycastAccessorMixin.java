package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expone {@code Item.getPlayerPOVHitResult} para lanzar desde los mixins el
 * mismo rayo que usa vanilla, con el modo de fluidos indicado.
 */
@Mixin(value = Item.class)
public interface ReinforcedSpruceDoorItemRaycastAccessorMixin {

	/**
	 * Static invoker: calls resolve to the protected vanilla method. The body only runs if the
	 * mixin was not applied.
	 */
	@Invoker("getPlayerPOVHitResult")
	static BlockHitResult cyrebex$getPlayerPOVHitResult_spruce(Level level, Player player, ClipContext.Fluid fluidMode) {
		// Inert unless the Mixin bootstrapper rewrites this body and resolves @Invoker.
		throw new AssertionError("Mixin no aplic\u00f3 ReinforcedSpruceDoorItemRaycastAccessorMixin");
	}

}
