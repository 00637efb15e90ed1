package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedBirchDoorReach;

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
 * Permite que los proyectiles golpeen el hueco "fantasma" de una Reinforced Birch Door, tal como
 * ya hace {@link ReinforcedBirchDoorReach} para el jugador. Replicado de la mecánica de spruce.
 *
 * <p>Solo en servidor: tras el resultado vanilla se busca un hit fantasma a lo largo del movimiento
 * del proyectil y, si está más cerca que el hit vanilla, lo sustituye.</p>
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedBirchDoorProjectileMixin {

    /**
     * Wraps the two-argument overload; the three-argument one is handled separately below.
     */
    @Inject(
            method = "getHitResultOnMoveVector",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_birch(Entity entity, Predicate<Entity> filter, CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Client results stay vanilla, so the ghost cell only affects authoritative server hits.
        if (level.isClientSide()) return;
        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        // A miss or null vanilla result allows a ghost hit at any distance along the move;
        // otherwise only a nearer ghost hit can replace it.
        double bestDistance = vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : start.distanceTo(vanillaHit.getLocation());
        BlockHitResult ghostHit = ReinforcedBirchDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        // A null result means no ghost cell closer than the vanilla hit, which is kept.
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * Explicit descriptor selects the overload taking ClipContext.Block, used by other
     * projectiles; same logic, with clipBlockType not consulted.
     */
    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_birch(Entity entity, Predicate<Entity> filter, ClipContext.Block clipBlockType, CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        if (level.isClientSide()) return;
        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        double bestDistance = vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : start.distanceTo(vanillaHit.getLocation());
        BlockHitResult ghostHit = ReinforcedBirchDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
