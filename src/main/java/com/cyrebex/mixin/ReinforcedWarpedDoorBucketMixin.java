/*
 * Stops a bucket from emptying into the cell directly above a reinforced warped door by cancelling
 * emptyContents at its start.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Impide vaciar un cubo en la celda situada justo encima de una Reinforced
 * Warped Door.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedWarpedDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedWarpedDoorGap_warped(@Nullable LivingEntity entity, Level level,
                                                                        BlockPos pos, @Nullable BlockHitResult hitResult,
                                                                        CallbackInfoReturnable<?> cir) {
        // pos is the cell that would receive the liquid, so the check looks one block down for the
        // door.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
            // Cancelling skips vanilla placement entirely; other positions proceed normally.
            cir.cancel();
        }
    }
}
