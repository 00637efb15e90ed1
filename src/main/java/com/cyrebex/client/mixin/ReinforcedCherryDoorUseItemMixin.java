package com.cyrebex.client.mixin;

import com.cyrebex.client.ReinforcedCherryDoorRaycastHelper;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires at the head of {@code Minecraft#startUseItem} and refreshes the
 * raycast helper before the use action is processed.
 */
@Mixin(Minecraft.class)
public abstract class ReinforcedCherryDoorUseItemMixin {
    /**
     * HEAD makes the helper refresh the hit result before startUseItem reads it, so a use acts on
     * the updated target.
     */
    @Inject(method = "startUseItem", at = @At("HEAD"))
    private void cyrebex$refreshExtendedHitResultBeforeUse_cherry(CallbackInfo ci) {
        // The double cast is needed because the mixin class is merged into Minecraft.
        ReinforcedCherryDoorRaycastHelper.tick((Minecraft) (Object) this);
    }
}
