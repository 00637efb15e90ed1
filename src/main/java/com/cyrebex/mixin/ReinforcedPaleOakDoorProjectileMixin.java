/*
 * Adds collision with the air space above the Reinforced Pale Oak Door to projectile hit tests.
 * Both overloads of ProjectileUtil.getHitResultOnMoveVector are hooked at RETURN on the server
 * only. The segment from the entity's position to that position plus its delta movement is passed
 * to ReinforcedPaleOakDoorReach.findGhostCellProjectileHit, together with the distance to
 * vanilla's hit. A non-null result replaces vanilla's hit.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedPaleOakDoorReach;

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
 * Faz projéteis colidirem com a ghost-cell (metade superior) da Reinforced Pale Oak Door
 * quando ela está mais próxima do que o acerto vanilla de
 * {@code ProjectileUtil.getHitResultOnMoveVector}.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedPaleOakDoorProjectileMixin {

    /**
     * Detecção de Hit na Fantasma no movimento do projétil (somente no servidor).
     */
    @Inject(
        method = "getHitResultOnMoveVector",
        at = @At("RETURN"),
        cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_pale_oak(
            Entity entity,
            Predicate<Entity> filter,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = entity.level();
        // Client-side calls keep vanilla's result unchanged.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The tested segment spans one tick of the entity's movement.
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();

        // A null or MISS vanilla result imposes no limit and gives Double.MAX_VALUE. Otherwise the
        // limit is the straight-line distance from start to the vanilla hit; for example, a block
        // hit 2.5 blocks ahead passes 2.5 as the cap.
        double bestDistance = (vanillaHit != null
                && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;

        BlockHitResult ghostHit =
                ReinforcedPaleOakDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);

        // A null ghost hit leaves vanilla's return value in place.
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * Mesma verificação para a sobrecarga que recebe {@code ClipContext.Block}.
     */
    @Inject(
        method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
        at = @At("RETURN"),
        cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_pale_oak(
            Entity entity,
            Predicate<Entity> filter,
            ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = entity.level();
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();

        // Same distance cap as in the two-argument hook: null or MISS gives Double.MAX_VALUE.
        double bestDistance = (vanillaHit != null
                && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;

        BlockHitResult ghostHit =
                ReinforcedPaleOakDoorReach.findGhostCellProjectileHit(level, start, end, bestDistance);

        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
