/*
 * Cancels bucket emptying whenever the target cell sits directly above a Reinforced Mangrove Door.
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
 * Impide vaciar un cubo en la celda situada encima de una Reinforced Mangrove Door.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedMangroveDoorBucketMixin {
    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedMangroveDoorGap_mangrove(@Nullable LivingEntity entity, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        // The check uses only pos, so it applies to every caller of emptyContents with or without
        // an entity or hit result. The cancel sets no return value of its own.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            cir.cancel();
        }
    }
}
