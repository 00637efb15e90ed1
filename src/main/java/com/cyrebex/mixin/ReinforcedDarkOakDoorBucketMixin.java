/*
 * Cancels BucketItem.emptyContents before vanilla runs whenever the target position sits directly
 * above a reinforced dark oak door, so the bucket places nothing into that cell.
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
 * Evita que una cubeta vacíe su contenido en la celda justo encima de la puerta de
 * roble oscuro reforzada.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedDarkOakDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedDarkOakDoorGap_dark_oak(@Nullable LivingEntity entity, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        // Only the block below pos is tested, not pos itself. Cancelling at HEAD skips all vanilla
        // placement for that position.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) cir.cancel();
    }
}
