/*
 * Runs ReinforcedIronDoorRaycastHelper.tick once Minecraft.pick has returned, so vanilla picking
 * for the frame is done before the helper runs.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedIronDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class ReinforcedIronDoorHitResultMixin {

    @Inject(method = "pick", at = @At("TAIL"))
    private void cyrebex$afterVanillaPick_iron(float partialTick, CallbackInfo ci) {
        // The cast through Object is the usual mixin way to reach the target Minecraft instance.
        ReinforcedIronDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
