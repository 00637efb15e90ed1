package com.cyrebex.client.mixin;

import com.cyrebex.block.ReinforcedPoplarDoorReach;

import net.minecraft.client.Camera;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

/**
 * Si la cámara (distancia máxima de alejamiento) usa solo el {@code clip} vanilla, puede ver a
 * través de las celdas fantasma de la puerta. Se fusiona el impacto fantasma más cercano con el
 * resultado vanilla.
 */
@Mixin(Camera.class)
public abstract class ReinforcedPoplarDoorCameraMixin {

    /**
     * Same merge as the other door camera mixins, but searches poplar ghost cells.
     */
    @WrapOperation(
        method = "getMaxZoom",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"
        )
    )
    private BlockHitResult cyrebex$blockCameraThroughGhostCell_poplar(Level level, ClipContext clip, Operation<BlockHitResult> original) {
        BlockHitResult vanilla = original.call(level, clip);
        Vec3 from = clip.getFrom();
        Vec3 to = clip.getTo();
        // Stays at MAX_VALUE unless vanilla reports a real hit, so an empty clip never blocks the
        // ghost search.
        double bestDist = Double.MAX_VALUE;
        if (vanilla != null && vanilla.getType() != HitResult.Type.MISS) {
            bestDist = from.distanceTo(vanilla.getLocation());
        }
        // Only a ghost hit closer than the vanilla hit is expected back; null keeps the vanilla
        // result.
        BlockHitResult ghostHit = ReinforcedPoplarDoorReach.findGhostCellProjectileHit(
                level, from, to, bestDist);
        return ghostHit != null ? ghostHit : vanilla;
    }
}
