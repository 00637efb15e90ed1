/*
 * Cancels BucketItem.emptyContents at its start whenever the target position sits directly above a
 * Reinforced Copper Door, so nothing is placed there.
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

// Prevents a bucket from emptying its contents into the ghost cell directly above a
// Reinforced Copper Door.
@Mixin(BucketItem.class)
public abstract class ReinforcedCopperDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedCopperDoorGap_copper(
            @Nullable LivingEntity user, Level level, BlockPos pos, @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir) {
        // Only the block below pos is checked. What pos holds and which fluid the bucket carries
        // do not matter, and the check applies whether or not a user is present.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            cir.cancel();
        }
    }
}
