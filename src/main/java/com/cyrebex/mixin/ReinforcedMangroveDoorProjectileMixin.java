/*
 * Both injections run after vanilla has computed its hit on the two getHitResultOnMoveVector
 * overloads, and they share one procedure. Each builds the segment the projectile covers this tick
 * and measures how far along it the vanilla hit lies. It then asks findGhostCellProjectileHit for
 * a ghost-cell hit within that distance. The two method bodies are identical, so a change to one
 * should be copied to the other.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedMangroveDoorReach;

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
 * Projectiles detect collisions via {@link ProjectileUtil#getHitResultOnMoveVector}, which does
 * not see a door's ghost cell. On the server, the projectile's move vector is tested against the
 * ghost cell via {@link ReinforcedMangroveDoorReach}; a ghost-cell hit closer than the vanilla
 * result replaces it.
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedMangroveDoorProjectileMixin {

    /** Two-arg overload. */
    @Inject(method = "getHitResultOnMoveVector", at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_mangrove(
            Entity projectile, Predicate<Entity> filter,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = projectile.level();
        // Client-side calls keep vanilla's result untouched, so ghost-cell hits are decided only
        // on the server.
        if (level.isClientSide()) return;

        Vec3 from = projectile.position();
        // The segment spans one tick of motion: for example, position (0, 64, 0) with delta (0, 0,
        // 1.5) gives an end point of (0, 64, 1.5).
        Vec3 to = from.add(projectile.getDeltaMovement());

        // The vanilla result may be an entity hit or a block hit; only its location is used, as a
        // distance from the start point.
        HitResult vanillaHit = cir.getReturnValue();
        // No vanilla hit → no distance limit.
        double vanillaDist = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? from.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        // The vanilla distance caps the search, so a block hit 0.8 away wins over a ghost cell 1.2
        // away; a null result keeps vanilla's hit.
        BlockHitResult doorHit = ReinforcedMangroveDoorReach.findGhostCellProjectileHit(level, from, to, vanillaDist);
        if (doorHit != null) {
            // Replacing the return value makes the caller treat the ghost cell as the struck
            // block.
            cir.setReturnValue(doorHit);
        }
    }

    /** Three-arg overload with a {@code ClipContext.Block} parameter; same handling. */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_mangrove(
            Entity projectile, Predicate<Entity> filter,
            net.minecraft.world.level.ClipContext.Block clipBlockType,
            CallbackInfoReturnable<HitResult> cir) {

        Level level = projectile.level();
        // Same client-side early return as the two-argument overload.
        if (level.isClientSide()) return;

        Vec3 from = projectile.position();
        Vec3 to = from.add(projectile.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // A null or MISS result gives Double.MAX_VALUE, so the whole segment is searched for a
        // ghost cell.
        double vanillaDist = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? from.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult doorHit = ReinforcedMangroveDoorReach.findGhostCellProjectileHit(level, from, to, vanillaDist);
        if (doorHit != null) {
            cir.setReturnValue(doorHit);
        }
    }

}
