/*
 * Refuses to empty any bucket into a cell sitting directly on a Reinforced Spruce Door. The check
 * runs at the head of emptyContents, which receives the final target position. Neither the
 * possibly null player nor the hit result is read, so every caller is stopped the same way,
 * whatever the bucket holds.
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
public abstract class ReinforcedSpruceDoorBucketMixin {

    @Inject(
            method = "emptyContents",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cyrebex$blockBucketInsideReinforcedSpruceDoorGap(
            @Nullable LivingEntity player,
            Level level,
            BlockPos pos,
            @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir) {

        // 'pos' es el destino donde se vaciaría el cubo.
        // Bloqueamos si la puerta está justo debajo de ese destino.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
            // Cancelling at the head skips vanilla placement entirely for this position.
            cir.cancel();
        }
    }
}
