/*
 * Refreshes the poplar door raycast helper at the end of every Minecraft pick call, so the helper
 * runs after vanilla has picked the crosshair target.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedPoplarDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class ReinforcedPoplarDoorHitResultMixin {

    @Inject(method = "pick", at = @At("TAIL"))
    private void cyrebex$afterVanillaPick_poplar(float partialTick, CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a Minecraft subtype at compile
        // time; at runtime this is the client.
        ReinforcedPoplarDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
