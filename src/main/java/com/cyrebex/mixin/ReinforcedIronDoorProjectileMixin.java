/*
 * Lets projectiles be stopped at a Reinforced Iron Door's upper cell. Both
 * getHitResultOnMoveVector overloads are wrapped at return. Each measures how far vanilla's hit is
 * from the entity, then asks ReinforcedIronDoorReach.findGhostCellProjectileHit for a cell hit
 * within that distance along this tick's motion. A non-null answer replaces vanilla's result.
 */
package com.cyrebex.mixin;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Bloquea proyectiles en el gap de Reinforced Iron Door. Se inyecta en el
 * RETORNO del método para sobreescribir el HitResult final — si vanilla
 * dejó pasar el proyectil al gap, lo reemplazamos.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedIronDoorProjectileMixin {

	/**
	 * Targets the overload that takes only the entity and filter.
	 */
	@Inject(method = "getHitResultOnMoveVector",
		at = @At("RETURN"), cancellable = true)
	private static void cyrebex$blockGhostCellForProjectiles_iron(
			Entity entity, Predicate<Entity> filter,
			CallbackInfoReturnable<HitResult> cir) {

		Level level = entity.level();
		// Clients keep vanilla's result, and only the server substitutes the cell hit.
		if (level.isClientSide()) return;

		Vec3 start = entity.position();
		// The tested segment is one tick of motion, from the current position plus the current
		// velocity.
		Vec3 end = start.add(entity.getDeltaMovement());

		HitResult vanillaHit = cir.getReturnValue();
		// With a miss or null there is no nearer hit to beat, so the limit is unbounded. A vanilla
		// hit 3 blocks away gives 3.0.
		double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
			? Double.MAX_VALUE
			: start.distanceTo(vanillaHit.getLocation());

		BlockHitResult ghostHit = com.cyrebex.block.ReinforcedIronDoorReach
			.findGhostCellProjectileHit(level, start, end, bestDistance);

		if (ghostHit != null) {
			cir.setReturnValue(ghostHit);
		}
	}

	/**
	 * Same logic for the overload that also takes a ClipContext.Block mode. The mode is not passed
	 * on to the cell search.
	 */
	@Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
		at = @At("RETURN"), cancellable = true)
	private static void cyrebex$blockGhostCellForHurtingProjectiles_iron(
			Entity entity, Predicate<Entity> filter,
			net.minecraft.world.level.ClipContext.Block clipBlockType,
			CallbackInfoReturnable<HitResult> cir) {

		Level level = entity.level();
		if (level.isClientSide()) return;

		Vec3 start = entity.position();
		Vec3 end = start.add(entity.getDeltaMovement());

		HitResult vanillaHit = cir.getReturnValue();
		double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
			? Double.MAX_VALUE
			: start.distanceTo(vanillaHit.getLocation());

		BlockHitResult ghostHit = com.cyrebex.block.ReinforcedIronDoorReach
			.findGhostCellProjectileHit(level, start, end, bestDistance);

		if (ghostHit != null) {
			cir.setReturnValue(ghostHit);
		}
	}
}
