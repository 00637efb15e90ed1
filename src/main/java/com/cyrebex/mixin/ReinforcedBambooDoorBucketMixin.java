/*
 * Stops every bucket from emptying into a cell whose block below is the reinforced bamboo door, by
 * cancelling BucketItem.emptyContents at its head.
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
public abstract class ReinforcedBambooDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedBambooDoorGap_bamboo(@Nullable LivingEntity user, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_BAMBOO_DOOR)) {
            // Cancelling at the head skips vanilla's placement code, so this call leaves the cell
            // above the door unchanged.
            cir.cancel();
        }
    }
}
