/*
 * Cancels BucketItem.emptyContents at its head when the block directly below the target cell is a
 * reinforced crimson door, so a bucket never empties into the cell right above that door;
 * everywhere else vanilla emptying proceeds untouched.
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
 * Cancela el vaciado de un cubo en la celda que hay justo encima de una
 * {@code reinforced_crimson_door}.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedCrimsonDoorBucketMixin {
    @Inject(
        method = "emptyContents",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cyrebex$blockBucketInsideReinforcedCrimsonDoorGap_crimson(
        @Nullable LivingEntity entity,
        Level level,
        BlockPos pos,
        @Nullable BlockHitResult hitResult,
        CallbackInfoReturnable<?> cir
    ) {
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            // Cancelling without setting a return value makes emptyContents return the default
            // value for its return type instead of running the vanilla placement.
            cir.cancel();
        }
    }
}
