package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCherryDoorReach;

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
 * Hace que los proyectiles choquen con la ghost cell de la Reinforced Cherry Door.
 *
 * <p>En el {@code RETURN} de {@code ProjectileUtil.getHitResultOnMoveVector} se busca un hit
 * en una ghost cell ({@link ReinforcedCherryDoorReach#findGhostCellProjectileHit}) a lo largo
 * del movimiento del tick; si está más cerca del origen que el hit vanilla (o vanilla no tocó
 * nada), sustituye al resultado vanilla. Solo en el servidor.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedCherryDoorProjectileMixin {

    /**
     * Runs on RETURN so the vanilla result is already known and can be compared by distance.
     */
    @Inject(
            method = "getHitResultOnMoveVector",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_cherry(Entity entity, Predicate<Entity> filter,
                                                                   CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Client-side prediction keeps the vanilla result, so the client may briefly show a
        // projectile passing through before the server corrects it.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment covers a single tick of movement, from the current position to that position
        // plus the velocity.
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();

        // Sin hit vanilla la distancia es ilimitada: cualquier hit de ghost cell gana.
        double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());

        // The helper is expected to return only hits closer than bestDistance; when it returns
        // null, the vanilla result is kept.
        BlockHitResult ghostHit = ReinforcedCherryDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        // A ghost-cell hit is a BlockHitResult, so the projectile treats it as striking a block.
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }

    /** Igual que el anterior, para la sobrecarga con {@link ClipContext.Block}. */
    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_cherry(Entity entity, Predicate<Entity> filter,
                                                                          ClipContext.Block clipBlockType, CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // This is the same server-only rule as the other overload; the clipBlockType argument is
        // not used when searching for a ghost-cell hit.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();

        // Sin hit vanilla la distancia es ilimitada: cualquier hit de ghost cell gana.
        double bestDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());

        BlockHitResult ghostHit = ReinforcedCherryDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }
}
