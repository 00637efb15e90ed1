/*
 * Lets server-side projectiles collide with the cell directly above a Reinforced Warped Door. Both
 * overloads of getHitResultOnMoveVector get a RETURN hook with the same steps. Each hook rebuilds
 * the entity's movement segment for this tick and measures the distance to the vanilla hit. It
 * then asks ReinforcedWarpedDoorReach.findGhostCellProjectileHit for a ghost-cell hit on that
 * segment, and a non-null answer replaces the vanilla result.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedWarpedDoorReach;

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
 * Hace que los proyectiles impacten contra la celda fantasma de la Reinforced Warped Door
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedWarpedDoorProjectileMixin {

    @Inject(method = "getHitResultOnMoveVector", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_warped(Entity entity, Predicate<Entity> filter, CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Client-side calls keep the vanilla result.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment runs from the current position to the position plus the delta movement,
        // which is one tick of travel.
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // This is the distance to the vanilla hit, for example 0.8 for a block 0.8 blocks ahead. A
        // null or MISS result gives Double.MAX_VALUE, since there is no vanilla hit to measure.
        double bestDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
            ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedWarpedDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        // A null ghost hit keeps whatever vanilla returned.
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }

    /** Variante con ClipContext.Block (misma logica de la celda fantasma). */
    @Inject(
        method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
        at = @At("RETURN"),
        cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_warped(Entity entity, Predicate<Entity> filter,
            ClipContext.Block clipBlockType, CallbackInfoReturnable<HitResult> cir) {
        // Applies the same steps as the overload above to the result of the ClipContext.Block
        // variant.
        Level level = entity.level();
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        double bestDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
                ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedWarpedDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }
}
