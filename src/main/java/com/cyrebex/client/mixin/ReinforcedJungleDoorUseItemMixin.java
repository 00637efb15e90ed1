/*
 * Calls ReinforcedJungleDoorRaycastHelper.tick at the start of Minecraft.startUseItem, so the
 * helper runs again just before a use action is handled.
 */
package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedJungleDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class ReinforcedJungleDoorUseItemMixin {

    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void cyrebex$refreshExtendedHitResultBeforeUse_jungle(CallbackInfo ci) {
        // At HEAD this runs before any vanilla use logic, so whatever tick sets is already in
        // place.
        ReinforcedJungleDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
