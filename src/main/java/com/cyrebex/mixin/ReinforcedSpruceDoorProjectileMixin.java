/*
 * Post-processes both overloads of the projectile move-vector hit test on the server. After
 * vanilla computes its hit, each hook traces this tick's movement against door ghost cells through
 * ReinforcedSpruceDoorReach. When a ghost-cell hit comes back, it replaces vanilla's result. The
 * two hooks run identical steps and differ only in the extra clip-mode parameter, which neither
 * uses.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedSpruceDoorReach;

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
 * Hace que los proyectiles se detengan contra la celda fantasma de la
 * Reinforced Spruce Door en el servidor, sustituyendo el resultado de vanilla
 * cuando el impacto con la celda está más cerca.
 *
 * Cubre las dos firmas de getHitResultOnMoveVector, compartiendo la lógica
 * vía ReinforcedSpruceDoorReach.findGhostCellProjectileHit.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedSpruceDoorProjectileMixin {

    /**
     * Targets the overload that takes only an entity and a filter.
     */
    @Inject(method = "getHitResultOnMoveVector",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_spruce(Entity entity, Predicate<Entity> filter,
                                                               CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // The client side keeps vanilla's result untouched.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment covers one tick of travel: the current position plus the current velocity.
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // A null or missed vanilla hit leaves the limit unbounded. Otherwise the limit is the
        // distance to vanilla's hit; for example, a wall 3.0 blocks ahead caps the search at 3.0.
        double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedSpruceDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            // A non-null ghost hit replaces vanilla's result.
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * Overload with a clip block mode; the mode is ignored here.
     */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_spruce(Entity entity, Predicate<Entity> filter,
                                                                     ClipContext.Block clipBlockType,
                                                                     CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // Same limit rule as in the other overload.
        double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedSpruceDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
