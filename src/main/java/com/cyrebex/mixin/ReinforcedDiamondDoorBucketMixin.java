/*
 * A head injection on emptyContents cancels it whenever the cell below pos is the reinforced
 * diamond door. The fluid held, the entity (which may be null) and the hit result are not
 * consulted.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blocks bucket emptying when the target cell sits directly above a reinforced diamond door.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedDiamondDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedDiamondDoorGap_diamond(
            @Nullable LivingEntity entity, Level level, BlockPos pos,
            @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir) {
        // Here pos is the cell the fluid would enter, so only the block one below it is inspected,
        // and cancelling skips vanilla placement entirely.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) {
            cir.cancel();
        }
    }
}
