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
 * Impide vaciar un cubo dentro de la celda de item situada justo encima de una
 * Puerta de Roble Pálido Reforzada.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedPaleOakDoorBucketMixin {

    /**
     * Cancela emptyContents cuando el bloque bajo {@code pos} es una
     * Puerta de Roble Pálido Reforzada.
     */
    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedPaleOakDoorGap_pale_oak(
            @Nullable LivingEntity player,
            Level level,
            BlockPos pos,
            @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir
    ) {
        // pos es la celda de item si la puerta está justo debajo.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) {
            // Cancelling at HEAD without setting a value makes the call return the callback's
            // default, so nothing is placed. Only the pale oak door is covered here.
            cir.cancel();
        }
    }
}
