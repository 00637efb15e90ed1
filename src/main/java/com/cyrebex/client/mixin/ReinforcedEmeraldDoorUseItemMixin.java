/*
 * Runs the emerald door raycast helper's tick at the start of Minecraft.startUseItem, before
 * vanilla reads the hit result to handle the use.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedEmeraldDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class ReinforcedEmeraldDoorUseItemMixin {

    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void cyrebex$refreshExtendedHitResultBeforeUse_emerald(CallbackInfo ci) {
        // Injecting at HEAD means this call happens even when startUseItem later returns early.
        ReinforcedEmeraldDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
