package com.cyrebex.client.mixin;

import com.cyrebex.block.ReinforcedSpruceDoorReach;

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
public abstract class ReinforcedSpruceDoorCameraMixin {

    /**
     * Redirects the clip in getMaxZoom so the camera cannot pull back through spruce ghost cells.
     */
    @WrapOperation(
        method = "getMaxZoom",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"
        )
    )
    private BlockHitResult cyrebex$blockCameraThroughGhostCell_spruce(Level level, ClipContext clip, Operation<BlockHitResult> original) {
        BlockHitResult vanilla = original.call(level, clip);
        Vec3 from = clip.getFrom();
        Vec3 to = clip.getTo();
        // Ghost hits are only accepted closer than this distance; MAX_VALUE leaves the search
        // unbounded when vanilla misses.
        double bestDist = Double.MAX_VALUE;
        if (vanilla != null && vanilla.getType() != HitResult.Type.MISS) {
            bestDist = from.distanceTo(vanilla.getLocation());
        }
        BlockHitResult ghostHit = ReinforcedSpruceDoorReach.findGhostCellProjectileHit(
                level, from, to, bestDist);
        // A ghost hit overrides vanilla; otherwise the vanilla result passes through as is.
        return ghostHit != null ? ghostHit : vanilla;
    }
}
