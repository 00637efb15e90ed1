package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedNetheriteDoorReach;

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
 * Extiende la detección de impactos de proyectiles para que también
 * impacten en la celda fantasma de las
 * {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock Reinforced Netherite Doors}.
 *
 * <p>Inyectamos al {@code RETURN} de
 * {@link ProjectileUtil#getHitResultOnMoveVector ProjectileUtil.getHitResultOnMoveVector},
 * después que vanilla ya calculó el resultado. Buscamos intersección con la celda
 * fantasma a lo largo del movimiento del proyectil y, si encontramos un hit más cerca
 * que el resultado vanilla, lo sustituimos. Sólo en el servidor.</p>
 *
 * <p>Se cubren AMBAS sobrecargas de {@code getHitResultOnMoveVector}:
 * <ul>
 *   <li>{@code (Entity, Predicate)};</li>
 *   <li>{@code (Entity, Predicate, ClipContext.Block)} — variante con block type explícito.</li>
 * </ul>
 */
@Mixin(ProjectileUtil.class)
public abstract class ReinforcedNetheriteDoorProjectileMixin {

    /**
     * Variante {@code getHitResultOnMoveVector(Entity, Predicate)} sin {@code ClipContext.Block}.
     */
    @Inject(method = "getHitResultOnMoveVector",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForProjectiles_netherite(Entity entity, Predicate<Entity> filter,
                                                          CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Ghost-cell hits are computed only on the server; the client keeps the vanilla result.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        // The segment covers one tick of motion, from the current position to position plus delta
        // movement.
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // A MISS or null vanilla result leaves no limit, so any ghost-cell hit along the segment
        // wins; otherwise only a hit closer than vanilla's can replace it.
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedNetheriteDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance);
        // A null ghost hit keeps the vanilla result.
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }

    /**
     * Variante con {@link ClipContext.Block} explícito.
     */
    @Inject(method = "getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"), cancellable = true)
    private static void cyrebex$blockGhostCellForHurtingProjectiles_netherite(Entity entity, Predicate<Entity> filter,
                                                                 ClipContext.Block clipBlockType,
                                                                 CallbackInfoReturnable<HitResult> cir) {
        Level level = entity.level();
        // Same logic as the two-argument overload, kept separate so either call path gets
        // ghost-cell hits.
        if (level.isClientSide()) return;

        Vec3 start = entity.position();
        Vec3 end = start.add(entity.getDeltaMovement());

        HitResult vanillaHit = cir.getReturnValue();
        // Distance is measured from the entity position, the same start used for the ghost-cell
        // search.
        double bestDistance = (vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS)
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;

        BlockHitResult ghostHit = ReinforcedNetheriteDoorReach.findGhostCellProjectileHit(
                level, start, end, bestDistance);
        if (ghostHit != null) cir.setReturnValue(ghostHit);
    }
}
