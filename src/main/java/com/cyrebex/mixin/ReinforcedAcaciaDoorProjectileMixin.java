/*
 * Lets projectiles stop at the cell above a reinforced acacia door. Both overloads of
 * getHitResultOnMoveVector are hooked at return on the server. Each measures how far vanilla's hit
 * lies from the projectile, passes that distance to
 * ReinforcedAcaciaDoorReach.findGhostCellProjectileHit along with this tick's movement, and
 * replaces vanilla's result whenever the helper returns a hit.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedAcaciaDoorReach;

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

@Mixin(ProjectileUtil.class)
public abstract class ReinforcedAcaciaDoorProjectileMixin {

    @Inject(method = "getHitResultOnMoveVector", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_acacia(Entity projectile, Predicate<Entity> entityFilter, CallbackInfoReturnable<HitResult> cir) {
        Level level = projectile.level();
        // Client-side calls keep vanilla's result unchanged.
        if (level.isClientSide()) return;

        Vec3 startPos = projectile.position();
        // The segment checked is the one the projectile covers this tick, from its position to
        // that position plus its delta movement.
        Vec3 nextPos = startPos.add(projectile.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        // A miss or null result becomes Double.MAX_VALUE; a projectile at (0,64,0) with a vanilla
        // hit at (2,64,0) gives 2.0.
        double vanillaDist = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? startPos.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedAcaciaDoorReach.findGhostCellProjectileHit(level, startPos, nextPos, vanillaDist);
        // A null helper result keeps vanilla's hit.
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * The explicit descriptor picks the overload that also takes a ClipContext.Block; the body
     * repeats the same steps as the hook above.
     */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_acacia(Entity projectile, Predicate<Entity> entityFilter, ClipContext.Block blockCollider, CallbackInfoReturnable<HitResult> cir) {
        Level level = projectile.level();
        if (level.isClientSide()) return;

        Vec3 startPos = projectile.position();
        Vec3 nextPos = startPos.add(projectile.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        double vanillaDist = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? startPos.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedAcaciaDoorReach.findGhostCellProjectileHit(level, startPos, nextPos, vanillaDist);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
