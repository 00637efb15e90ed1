package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedWarpedDoorRaycastHelper;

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
public abstract class ReinforcedWarpedDoorUseItemMixin {

    /**
     * HEAD ordering keeps the warped hit result current before startUseItem reads it.
     */
    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void cyrebex$refreshExtendedHitResultBeforeUse_warped(CallbackInfo ci) {
        ReinforcedWarpedDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
