/*
 * Ties the birch door raycast helper to the client's per-frame target pick, alongside the
 * startUseItem hook that calls the same tick before a use.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedBirchDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the raycast helper after vanilla's {@code Minecraft#pick()} has
 * computed its hit result.
 */
@Mixin(Minecraft.class)
public abstract class ReinforcedBirchDoorHitResultMixin {
    /**
     * TAIL injects before each return of pick, so the helper sees vanilla's finished hit result
     * and nothing in pick overwrites its work afterwards.
     */
    @Inject(method = "pick", at = @At("TAIL"))
    private void cyrebex$afterVanillaPick_birch(float partialTick, CallbackInfo ci) {
        // The cast through Object compiles because the mixin is not a Minecraft subtype, yet at
        // runtime this is the Minecraft instance.
        ReinforcedBirchDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
