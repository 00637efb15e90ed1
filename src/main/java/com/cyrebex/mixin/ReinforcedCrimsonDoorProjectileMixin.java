package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCrimsonDoorReach;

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
 * Hace que los proyectiles choquen con la ghost cell de la puerta de madera carmesí
 * reforzada.
 *
 * <p>Se inyecta al RETURN de {@link ProjectileUtil#getHitResultOnMoveVector(Entity, Predicate)}
 * y se busca un impacto con la ghost cell en el trazo del tick; solo reemplaza el resultado
 * vanilla si {@link ReinforcedCrimsonDoorReach#findGhostCellProjectileHit} encuentra uno
 * dentro de la distancia del impacto vanilla.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedCrimsonDoorProjectileMixin {

    /**
     * Runs after vanilla has computed the hit, so the ghost cell can replace a hit that lies
     * farther away.
     */
    @Inject(method = "getHitResultOnMoveVector",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_crimson(Entity entity, Predicate<Entity> filter,
                                                        CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Only the server replaces hits; the client keeps the vanilla result.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The tested segment is one tick of movement, from the current position to position plus
        // velocity.
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        // A null or MISS vanilla result leaves no distance limit, so any ghost-cell hit along the
        // movement wins.
        double bestDistance = vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS
                ? Double.MAX_VALUE : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedCrimsonDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }

    /**
     * Misma comprobación para la variante de 3 argumentos, que recibe el modo de
     * {@link ClipContext.Block}.
     */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_crimson(Entity entity, Predicate<Entity> filter,
                                                       ClipContext.Block clipBlockType,
                                                       CallbackInfoReturnable<HitResult> cir) {
        // Same logic as the two-argument variant, kept separate because it is a distinct method
        // signature.
        Level level = entity.level();
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        double bestDistance = vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS
                ? Double.MAX_VALUE : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedCrimsonDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }
}
