/*
 * Refuses to empty a bucket into any position directly above a reinforced birch door. The head
 * hook on BucketItem.emptyContents cancels the call whenever the block below the target is that
 * door. The entity and hit result, both of which may be null, are never consulted, so the check
 * applies to every caller.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BucketItem.class)
public abstract class ReinforcedBirchDoorBucketMixin {

    @Inject(
            method = "emptyContents",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cyrebex$blockBucketInsideReinforcedBirchDoorGap_birch(
            @Nullable LivingEntity livingEntity,
            Level level,
            BlockPos pos,
            @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir
    ) {
        // pos is where the fluid would go, so the door is looked for one block below it.
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);

        if (belowState.is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
            // Cancelling at the head returns before any of vanilla's emptying code runs; no return
            // value is set here.
            cir.cancel();
        }
    }
}
