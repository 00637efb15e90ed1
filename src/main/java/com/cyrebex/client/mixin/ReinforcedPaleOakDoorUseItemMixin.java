package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedPaleOakDoorRaycastHelper;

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
public abstract class ReinforcedPaleOakDoorUseItemMixin {

    /**
     * HEAD makes the helper refresh before startUseItem reads the hit result, even if no pick has
     * run since the player last moved.
     */
    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void cyrebex$refreshExtendedHitResultBeforeUse_pale_oak(CallbackInfo ci) {
        ReinforcedPaleOakDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
