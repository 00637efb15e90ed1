/*
 * Lets projectiles on the server hit the ghost cell above a reinforced dark oak door, even though
 * that cell holds no block. Both overloads of getHitResultOnMoveVector are patched at RETURN with
 * the same steps. Each builds the move segment from the entity's position along its delta movement
 * and measures how far along it vanilla's hit lies. That distance goes to the reach helper as a
 * bound. A non-null ghost cell hit replaces vanilla's result; otherwise vanilla's result stands.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedDarkOakDoorReach;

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
 * En el servidor, reemplaza el resultado de vanilla por un golpe contra la ghost cell cuando
 * el movimiento del proyectil la cruza antes que el golpe original.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedDarkOakDoorProjectileMixin {

    @Inject(
        method = "getHitResultOnMoveVector",
        at = @At("RETURN"),
        cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_dark_oak(
            Entity entity, Predicate<Entity> filter,
            CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // The client keeps vanilla's result, so only the server decides any ghost cell hit.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();

        // A null or MISS result sets the bound to Double.MAX_VALUE. For example, with start (0,
        // 64, 0), movement (3, 0, 0) and a vanilla hit at (2, 64, 0), the bound is 2.0.
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedDarkOakDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    @Inject(
        method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
        at = @At("RETURN"),
        cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_dark_oak(
            Entity entity, Predicate<Entity> filter, ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // This overload takes a ClipContext.Block, but its logic matches the one above, and its
        // clip mode is not passed to the helper.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();

        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedDarkOakDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
