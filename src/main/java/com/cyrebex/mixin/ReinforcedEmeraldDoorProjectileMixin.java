/*
 * Makes projectiles stop at the cell directly above a reinforced emerald door. After either
 * overload of getHitResultOnMoveVector returns, the server traces this tick's movement, from the
 * projectile's position to that position plus its velocity. It then asks
 * findGhostCellProjectileHit for a block hit, passing along the distance to vanilla's hit. A
 * non-null answer replaces the vanilla result. Both injections run the same body and differ only
 * in the overload they target.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedEmeraldDoorReach;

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
public abstract class ReinforcedEmeraldDoorProjectileMixin {

    @Inject(method = "getHitResultOnMoveVector", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_emerald(
            Entity entity,
            Predicate<Entity> filter,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = entity.level();
        // Only the server overrides the hit; on the client, vanilla's result is returned
        // unchanged.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // A miss or null gives Double.MAX_VALUE; otherwise the distance from start to the vanilla
        // hit, e.g. 5 for a hit at (3,0,4) from a start at the origin.
        double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedEmeraldDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance
        );
        // A null answer keeps vanilla's hit.
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * The full descriptor selects the overload that takes a ClipContext.Block.
     */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_emerald(
            Entity entity,
            Predicate<Entity> filter,
            ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = entity.level();
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // Same distance rule as in the first injection, so both overloads weigh a ghost hit
        // against vanilla's hit in the same way.
        double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedEmeraldDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance
        );
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
