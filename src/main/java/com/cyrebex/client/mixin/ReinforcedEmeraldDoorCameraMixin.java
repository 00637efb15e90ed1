/*
 * Wraps each Level.clip call inside Camera.getMaxZoom so that the third-person camera ray also
 * asks the emerald door reach helper for a ghost-cell hit. The vanilla clip runs first. Its hit
 * distance becomes the search limit, and any non-null helper hit replaces the vanilla result.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.block.ReinforcedEmeraldDoorReach;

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
public abstract class ReinforcedEmeraldDoorCameraMixin {

    @WrapOperation(
            method = "getMaxZoom",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;"
            )
    )
    private BlockHitResult cyrebex$blockCameraThroughGhostCell_emerald(Level level, ClipContext context, Operation<BlockHitResult> original) {
        // Vanilla must run first because its hit distance bounds the extra search.
        BlockHitResult vanilla = original.call(level, context);
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        // A miss sets no bound, so the limit is Double.MAX_VALUE. For example, from at (0, 64, 0)
        // and a vanilla hit at (0, 66, 0) give a limit of 2.0.
        double limit = vanilla != null && vanilla.getType() != HitResult.Type.MISS
                ? from.distanceTo(vanilla.getLocation())
                : Double.MAX_VALUE;
        BlockHitResult ghost = ReinforcedEmeraldDoorReach.findGhostCellProjectileHit(level, from, to, limit);
        // A null helper result leaves the vanilla hit or miss unchanged.
        return ghost != null ? ghost : vanilla;
    }
}
