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
 * Impede o despejo do balde (BucketItem.emptyContents) diretamente na ghost-cell
 * (o espaço de ar acima da parte de baixo) da Reinforced Poplar Door.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedPoplarDoorBucketMixin {

    /**
     * Cancela o despejo se o ponto-alvo for a célula fantasma da Reinforced Poplar Door.
     */
    @Inject(
        method = "emptyContents",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cyrebex$blockBucketInsideReinforcedPoplarDoorGap_poplar(
            @Nullable LivingEntity entity,
            Level level,
            BlockPos pos,
            @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir) {

        // Se o bloco abaixo do ponto-alvo for a porta, o despejo é cancelado.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
            // cancel() with no return value skips emptying entirely, so no fluid is placed in the
            // cell above a poplar door base. The block only applies to emptyContents; other bucket
            // paths are not stopped by this.
            cir.cancel();
        }
    }
}
