/*
 * Wraps the block raycast that Camera.getMaxZoom makes, so the zoom limit can come from a
 * ghost-cell hit found by ReinforcedOakDoorReach instead of the level's own result. The vanilla
 * clip still runs first, and its distance from the start is handed on to the ghost-cell search.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.block.ReinforcedOakDoorReach;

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

@Mixin(Camera.class)
public abstract class ReinforcedOakDoorCameraMixin {

    // Lets a door's ghost cells stop the third-person camera when they are closer than the vanilla hit.
    @WrapOperation(method = "getMaxZoom", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"))
    private BlockHitResult cyrebex$blockCameraThroughGhostCell_oak(Level level, ClipContext clipContext, Operation<BlockHitResult> original) {
        // Calling the original first keeps the vanilla result, and any other wrapper of this call,
        // in play.
        BlockHitResult vanillaHit = original.call(level, clipContext);
        Vec3 start = clipContext.getFrom();
        Vec3 end = clipContext.getTo();
        // A null or MISS result becomes Double.MAX_VALUE, so any ghost cell on the segment may
        // win; a vanilla hit 2 blocks from start gives 2.0.
        double vanillaDistance = vanillaHit != null && vanillaHit.getType() != HitResult.Type.MISS
                ? start.distanceTo(vanillaHit.getLocation())
                : Double.MAX_VALUE;
        BlockHitResult ghostHit = ReinforcedOakDoorReach.findGhostCellProjectileHit(level, start, end, vanillaDistance);
        // With no ghost hit, the vanilla result is returned as is, even when it is a miss.
        return ghostHit != null ? ghostHit : vanillaHit;
    }
}
