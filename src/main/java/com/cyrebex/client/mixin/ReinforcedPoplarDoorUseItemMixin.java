package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedPoplarDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Refresca el helper de raycast al inicio de {@link Minecraft#startUseItem}, para que el
 * resultado de impacto extendido esté actualizado antes de leerlo.
 */
@Mixin(Minecraft.class)
public abstract class ReinforcedPoplarDoorUseItemMixin {

    /**
     * Refreshes the poplar helper at the start of use, before the hit result is read.
     */
    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void cyrebex$refreshExtendedHitResultBeforeUse_poplar(CallbackInfo ci) {
        ReinforcedPoplarDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
