/*
 * Hooks the end of Minecraft.pick so that the gold door raycast helper ticks once vanilla has
 * finished computing the crosshair target.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedGoldDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class ReinforcedGoldDoorHitResultMixin {

    @Inject(method = "pick", at = @At("TAIL"))
    private void cyrebex$afterVanillaPick_gold(float partialTick, CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not typed as
        // Minecraft at compile time.
        ReinforcedGoldDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
