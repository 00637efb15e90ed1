package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedOakDoorReach;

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
 * Hace que los proyectiles detecten la celda de item (ghost cell) sobre cualquier
 * puerta de roble reforzada como superficie sólida.
 *
 * Se engancha a {@code ProjectileUtil.getHitResultOnMoveVector} y a su sobrecarga
 * con {@code ClipContext.Block} explícito. Solo actúa en el servidor.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedOakDoorProjectileMixin {

    // Usamos RETURN en vez de HEAD para que el raycast vanilla se ejecute primero; su
    // distancia se pasa como límite y, si se encuentra un impacto con la celda de item,
    // sustituye al resultado vanilla.
    @Inject(
            method = "getHitResultOnMoveVector",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_oak(
            Entity projectile,
            Predicate<Entity> canHitEntity,
            CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = projectile.level();
        // Only the server replaces the hit, so client-side projectile prediction keeps the vanilla
        // result.
        if (level.isClientSide()) return;

        Vec3 start = projectile.position();
        // The test segment covers one tick of movement, from the current position to position plus
        // velocity.
        Vec3 end   = start.add(projectile.getDeltaMovement());

        HitResult vanillaResult = cir.getReturnValue();
        // MAX_VALUE means no vanilla hit limits the search. Otherwise, an item cell hit must lie
        // nearer than the vanilla hit to win.
        double vanillaDist = Double.MAX_VALUE;
        if (vanillaResult != null && vanillaResult.getType() != HitResult.Type.MISS) {
            vanillaDist = start.distanceTo(vanillaResult.getLocation());
        }

        BlockHitResult ghostHit = ReinforcedOakDoorReach.findGhostCellProjectileHit(level, start, end, vanillaDist);
        if (ghostHit != null) {
            // A non-null result replaces both block and entity hits that are farther along the
            // path.
            cir.setReturnValue(ghostHit);
        }
    }

    // Misma lógica, para la sobrecarga con ClipContext.Block explícito
    // (usada por proyectiles dañinos).
    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_oak(
            Entity projectile,
            Predicate<Entity> canHitEntity,
            ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = projectile.level();
        if (level.isClientSide()) return;

        Vec3 start = projectile.position();
        Vec3 end   = start.add(projectile.getDeltaMovement());

        HitResult vanillaResult = cir.getReturnValue();
        double vanillaDist = Double.MAX_VALUE;
        // Uses the same distance cap as the other overload. An entity hit nearer than the item
        // cell still takes priority.
        if (vanillaResult != null && vanillaResult.getType() != HitResult.Type.MISS) {
            vanillaDist = start.distanceTo(vanillaResult.getLocation());
        }

        BlockHitResult ghostHit = ReinforcedOakDoorReach.findGhostCellProjectileHit(level, start, end, vanillaDist);
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
