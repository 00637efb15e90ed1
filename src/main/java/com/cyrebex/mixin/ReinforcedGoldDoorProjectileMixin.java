/*
 * Lets the ghost cells above reinforced gold doors stop projectiles. After vanilla computes the
 * hit for one tick of movement, each handler traces the same segment through
 * ReinforcedGoldDoorReach.findGhostCellProjectileHit. If that returns a block hit, it is
 * substituted for vanilla's result. The two handlers hold identical logic for two
 * getHitResultOnMoveVector overloads and must be changed together; both act only on the server.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedGoldDoorReach;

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
 * <b>Puerta de oro reforzada:</b> haz que las celdas fantasmas bloqueen los proyectiles.
 * Target: {@link ProjectileUtil}
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedGoldDoorProjectileMixin {

    /**
     * Its parameters match the overload that takes only an entity and an entity filter.
     */
    @Inject(method = "getHitResultOnMoveVector", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_gold(
                                                                 Entity entity,
                                                                 Predicate<Entity> filter,
                                                                 CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Client-side predictions keep vanilla's result, so only the server's hit can change.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment covers one tick, running from the current position along the delta movement.
        Vec3 end   = start.add(entity.getDeltaMovement());

        HitResult vanillaHit   = cir.getReturnValue();
        // This is the distance to vanilla's hit, or Double.MAX_VALUE for a null or MISS result.
        // Example: a projectile starting at z=0 that hits a wall at z=1.5 gives 1.5, which is
        // passed with the segment to the ghost-cell search.
        double    bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedGoldDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance);
        // A ghost hit replaces whatever vanilla returned, including an entity hit.
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }

    /**
     * The full descriptor selects the overload that also takes a ClipContext.Block mode. That mode
     * is not passed on to the ghost-cell search.
     */
    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_gold(
                                                                        Entity entity,
                                                                        Predicate<Entity> filter,
                                                                        ClipContext.Block clipBlockType,
                                                                        CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Uses the same server-only filter and one-tick segment as the handler above.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end   = start.add(entity.getDeltaMovement());

        HitResult vanillaHit   = cir.getReturnValue();
        double    bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedGoldDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }
}
