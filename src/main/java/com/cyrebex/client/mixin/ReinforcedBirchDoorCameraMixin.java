package com.cyrebex.client.mixin;

import com.cyrebex.block.ReinforcedBirchDoorReach;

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
 * Applies only to Camera; the ghost-cell check here is for this door's Reach class alone.
 */
@Mixin(Camera.class)
public abstract class ReinforcedBirchDoorCameraMixin {

    // Camera#getMaxZoom clips a ray to find how far the third-person camera
    // may pull back. We redirect that clip and also look for a ghost-cell hit
    // within the vanilla hit distance; if one is found it is returned instead,
    // so the camera stops there as well.
    @WrapOperation(
            method = "getMaxZoom",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"
            )
    )
    private BlockHitResult cyrebex$blockCameraThroughGhostCell_birch(Level level, ClipContext clipContext, Operation<BlockHitResult> original) {
        // The vanilla clip still runs first, so blocks keep stopping the camera exactly as before.
        BlockHitResult vanillaHit = original.call(level, clipContext);
        Vec3 start = clipContext.getFrom();
        Vec3 end = clipContext.getTo();

        // A null or MISS result becomes Double.MAX_VALUE, so any ghost-cell hit along the ray may
        // still win. Otherwise the limit is the straight-line distance from start to the vanilla
        // hit point.
        double vanillaDistance = (vanillaHit == null || vanillaHit.getType() == HitResult.Type.MISS)
                ? Double.MAX_VALUE
                : start.distanceTo(vanillaHit.getLocation());
        // The same start and end points as the vanilla clip are passed on, so both results are
        // measured along one ray.
        BlockHitResult ghostHit = ReinforcedBirchDoorReach.findGhostCellProjectileHit(level, start, end, vanillaDistance);
        // A null ghost hit falls back to the vanilla result unchanged, which keeps vanilla
        // behaviour when no ghost cell lies in the way.
        return ghostHit != null ? ghostHit : vanillaHit;
    }
}
