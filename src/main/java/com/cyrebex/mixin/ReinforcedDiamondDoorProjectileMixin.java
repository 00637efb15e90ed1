/*
 * After vanilla computes a projectile's hit along this tick's movement, each hook asks
 * ReinforcedDiamondDoorReach.findGhostCellProjectileHit for a door ghost-cell hit on the same
 * segment. When a hit is returned, it is substituted for the vanilla result. The two hooks cover
 * two overloads of getHitResultOnMoveVector, one of which takes an explicit ClipContext.Block
 * mode, and they share the same logic.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedDiamondDoorReach;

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
public abstract class ReinforcedDiamondDoorProjectileMixin {

    @Inject(method = "getHitResultOnMoveVector", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_diamond(Entity entity, Predicate<Entity> filter, CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Client-side results are left as vanilla computed them.
        if (level.isClientSide()) return;
        Vec3 start = entity.position();
        // The segment ends one tick of motion ahead: a projectile at (0,64,0) moving (0.5,0,2)
        // gives an end of (0.5,64,2).
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        // The distance to the vanilla hit becomes the limit passed to the search, for example 1.5
        // when vanilla hit 1.5 blocks away. A null or MISS result gives Double.MAX_VALUE.
        double bestDist = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS) ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;
        BlockHitResult ghostHit = ReinforcedDiamondDoorReach.findGhostCellProjectileHit(level, start, end, bestDist);
        // A null search result leaves the vanilla hit unchanged.
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }

    /**
     * The full descriptor selects the overload that takes a ClipContext.Block argument.
     */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_diamond(Entity entity, Predicate<Entity> filter, ClipContext.Block clipBlockType, CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        if (level.isClientSide()) return;
        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());
        HitResult vanillaHit = cir.getReturnValue();
        double bestDist = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS) ? start.distanceTo(vanillaHit.getLocation()) : Double.MAX_VALUE;
        BlockHitResult ghostHit = ReinforcedDiamondDoorReach.findGhostCellProjectileHit(level, start, end, bestDist);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }
}
