/*
 * Makes projectile collision treat the cell above a reinforced bamboo door as something to hit.
 * Both hooks run after a getHitResultOnMoveVector overload returns, the second for the overload
 * taking a ClipContext.Block, and both do the same work. Each traces the entity's movement for
 * this tick, from its position to that position plus its velocity, and asks
 * ReinforcedBambooDoorReach.findGhostCellProjectileHit for a hit along the segment. When a hit
 * comes back, it replaces vanilla's result. Client-side calls keep vanilla's result.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedBambooDoorReach;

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
public abstract class ReinforcedBambooDoorProjectileMixin {

    @Inject(
            method = "getHitResultOnMoveVector",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForProjectiles_bamboo(
            Entity entity,
            Predicate<Entity> canHitEntity,
            CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = entity.level();
        // On the client, vanilla's result is returned unchanged.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // One tick of travel: a projectile at (0,70,0) moving (0,-2,0) is checked along the
        // segment to (0,68,0).
        Vec3 end   = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // The distance from start to vanilla's hit is passed as the limit to the ghost-cell
        // search, or MAX_VALUE when vanilla returned null or a miss.
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedBambooDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance
        );

        // A non-null ghost hit overrides vanilla's result, including an entity hit.
        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }

    /**
     * The full descriptor pins this hook to the three-argument overload; its body repeats the
     * steps above.
     */
    @Inject(
            method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cyrebex$blockGhostCellForHurtingProjectiles_bamboo(
            Entity entity,
            Predicate<Entity> canHitEntity,
            ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir
    ) {
        Level level = entity.level();
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end   = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // Computed the same way as in the two-argument hook, so both overloads bound the search by
        // vanilla's own hit.
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedBambooDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance
        );

        if (ghostHit != null) {
            cir.setReturnValue(ghostHit);
        }
    }
}
