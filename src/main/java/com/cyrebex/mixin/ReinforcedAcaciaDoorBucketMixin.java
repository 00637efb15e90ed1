/*
 * Stops every bucket from emptying into a cell whose block below is the reinforced acacia door, by
 * cancelling BucketItem.emptyContents at its head before vanilla places any fluid.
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

@Mixin(BucketItem.class)
public abstract class ReinforcedAcaciaDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedAcaciaDoorGap_acacia(@Nullable LivingEntity user, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
            // Cancelling skips the vanilla placement entirely; the bucket-use mixin writes water
            // into this cell itself with setBlock, which does not pass through emptyContents.
            cir.cancel();
        }
    }
}
