/*
 * Lets projectiles collide with the cell above a Reinforced Poplar Door by post-processing both
 * ProjectileUtil.getHitResultOnMoveVector overloads on the server. Each handler rebuilds this
 * tick's movement segment from the entity's position and velocity. It then measures how far away
 * vanilla's hit lies and passes that distance to ReinforcedPoplarDoorReach's ghost-cell search. A
 * non-null ghost hit replaces the vanilla result, and otherwise vanilla's result stands. The two
 * handlers run the same steps and differ only in the overload they target.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedPoplarDoorReach;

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
 * Bloquea proyectiles en la ghost cell del Reinforced Poplar Door.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedPoplarDoorProjectileMixin {

    @Inject(
            method = "getHitResultOnMoveVector",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles(
            Entity entity,
            Predicate<Entity> filter,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = entity.level();
        // Client-side calls keep the vanilla result, so only the server sees the ghost-cell
        // collision.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment covers exactly one tick of movement: the current position plus the delta
        // movement.
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // A null or MISS result passes Double.MAX_VALUE instead of a distance. If vanilla hits
        // something 1.5 blocks from start, 1.5 is passed.
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedPoplarDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance);

        // A null ghost hit keeps vanilla's result, whether it is an entity hit or a block hit.
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * The full descriptor selects the overload that takes a ClipContext.Block mode, which this
     * handler does not read.
     */
    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles(
            Entity entity,
            Predicate<Entity> filter,
            ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = entity.level();
        // Same steps as the handler above, for this overload.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedPoplarDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance);

        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
