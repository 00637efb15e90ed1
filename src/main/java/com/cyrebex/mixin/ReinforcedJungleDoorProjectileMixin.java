/*
 * Lets moving projectiles collide with the cell above a Reinforced Jungle Door. Both hooks run
 * after vanilla computes a hit for one tick of motion and measure how far away that hit is. They
 * then ask ReinforcedJungleDoorReach for a ghost-cell hit, passing that distance. A non-null
 * answer replaces the vanilla result.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedJungleDoorReach;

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
public abstract class ReinforcedJungleDoorProjectileMixin {

    /**
     * This hook takes only an entity and a filter, while the second hook names its overload, which
     * also takes a ClipContext.Block, by full descriptor.
     */
    @Inject(
            method = "getHitResultOnMoveVector",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_jungle(
            Entity entity,
            Predicate<Entity> filter,
            CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = entity.level();
        // Only the server replaces results, and clients keep vanilla's.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment covers one tick, so from (0,65,0) with motion (3,0,0) it ends at (3,65,0).
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // For a vanilla hit at (2.5,65,0) the limit is 2.5, while a null or missed result gives
        // Double.MAX_VALUE.
        double bestDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedJungleDoorReach.findGhostCellProjectileHit(
                level,
                start,
                end,
                bestDistance
        );

        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_jungle(
            Entity entity,
            Predicate<Entity> filter,
            ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = entity.level();
        // Same steps as the hook above, but the ClipContext.Block argument is not passed to the
        // ghost-cell search.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        double bestDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedJungleDoorReach.findGhostCellProjectileHit(
                level,
                start,
                end,
                bestDistance
        );

        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
