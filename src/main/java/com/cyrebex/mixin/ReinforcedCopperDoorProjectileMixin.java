/*
 * Adds a check to both overloads of ProjectileUtil.getHitResultOnMoveVector, run on their return
 * value on the server. Each handler rebuilds the projectile's movement segment from its position
 * and velocity, measures how far away the vanilla hit lies, and asks
 * ReinforcedCopperDoorReach.findGhostCellProjectileHit for a ghost-cell hit within that distance.
 * When the helper finds one, it replaces the vanilla result. The two handlers share the same body
 * and differ only in the overload they target.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCopperDoorReach;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hace que los proyectiles se detengan en la celda fantasma de las puertas
 * reforzadas de cobre (solo en el servidor), cubriendo los dos overloads de
 * {@link ProjectileUtil#getHitResultOnMoveVector}.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedCopperDoorProjectileMixin {
    @Inject(
        method = "getHitResultOnMoveVector",
        at = @At("RETURN"),
        cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_copper(
        Entity entity,
        Predicate<Entity> filter,
        CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = entity.level();
        // On the client the vanilla result is kept as is, so ghost-cell stops come only from the
        // server's result.
        if (level.isClientSide()) {
            return;
        }
        Vec3 start = entity.position();
        // The segment runs from the current position to position plus delta movement; for example,
        // at (0, 64, 0) moving (0, 0, 1.5) it ends at (0, 64, 1.5).
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        // Distancia hasta el impacto vanilla, o sin limite si no lo hubo.
        double bestDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
            ? start.distanceTo(vanillaHit.getLocation())
            : Double.MAX_VALUE;
        // A null or MISS vanilla result leaves the limit at Double.MAX_VALUE, so a ghost cell
        // anywhere on the segment may be returned; otherwise the vanilla distance is passed as the
        // limit.
        BlockHitResult ghostHit = ReinforcedCopperDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    @Inject(
        method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
        at = @At("RETURN"),
        cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_copper(
        Entity entity,
        Predicate<Entity> filter,
        ClipContext.Block clipBlockType,
        CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = entity.level();
        if (level.isClientSide()) {
            return;
        }
        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        // Distancia hasta el impacto vanilla, o sin limite si no lo hubo.
        double bestDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
            ? start.distanceTo(vanillaHit.getLocation())
            : Double.MAX_VALUE;
        // Same limit rule as the other handler; a null from the helper keeps the vanilla result,
        // whether block, entity or miss.
        BlockHitResult ghostHit = ReinforcedCopperDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
