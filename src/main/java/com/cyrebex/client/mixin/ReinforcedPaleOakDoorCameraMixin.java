package com.cyrebex.client.mixin;

import com.cyrebex.block.ReinforcedPaleOakDoorReach;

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
public abstract class ReinforcedPaleOakDoorCameraMixin {

    /**
     * Replaces the clip call inside Camera.getMaxZoom, so the zoom-out distance stops at ghost
     * cells as well as at real blocks.
     */
    @WrapOperation(
        method = "getMaxZoom",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"
        )
    )
    private BlockHitResult cyrebex$blockCameraThroughGhostCell_pale_oak(Level level, ClipContext clip, Operation<BlockHitResult> original) {
        // The vanilla clip still runs first; its hit distance caps the ghost search so a nearer
        // real block keeps priority.
        BlockHitResult vanilla = original.call(level, clip);
        Vec3 from = clip.getFrom();
        Vec3 to = clip.getTo();
        double bestDist = Double.MAX_VALUE;
        // On a MISS or null result the limit stays at Double.MAX_VALUE, so any ghost hit along
        // from→to can win.
        if (vanilla != null && vanilla.getType() != HitResult.Type.MISS) {
            bestDist = from.distanceTo(vanilla.getLocation());
        }
        // A non-null result is taken to be closer than bestDist; for example, with a wall 3.0
        // away, a ghost cell hit at 2.2 replaces it, and one at 3.5 does not.
        BlockHitResult ghostHit = ReinforcedPaleOakDoorReach.findGhostCellProjectileHit(
                level, from, to, bestDist);
        // With no ghost hit, the vanilla result is returned unchanged, MISS or null included.
        return ghostHit != null ? ghostHit : vanilla;
    }
}
