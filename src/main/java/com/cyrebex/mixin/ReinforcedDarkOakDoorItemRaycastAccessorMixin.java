/*
 * Exposes Item's protected player view raycast as a static invoker, so the bucket mixin can repeat
 * vanilla targeting with the fluid mode it chooses.
 */
package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

// Item.getPlayerPOVHitResult es protected. Se expone vía @Invoker para la lógica del balde
// (ver ReinforcedDarkOakDoorBucketUseMixin.use).
@Mixin(Item.class)
public interface ReinforcedDarkOakDoorItemRaycastAccessorMixin {

    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_dark_oak(Level level, Player player, ClipContext.Fluid fluidMode) {
        // The body runs only if the mixin was not applied, and then the call fails loudly instead
        // of returning a missing hit.
        throw new AssertionError("Mixin no aplicó ReinforcedDarkOakDoorItemRaycastAccessorMixin");
    }
}
