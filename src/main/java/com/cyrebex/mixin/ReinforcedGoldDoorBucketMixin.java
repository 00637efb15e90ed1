/*
 * Cancels BucketItem.emptyContents whenever the cell it would empty into sits directly on top of a
 * reinforced gold door, so no bucket, whatever it holds, releases fluid into that gap.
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

@Mixin(BucketItem.class)
public abstract class ReinforcedGoldDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedGoldDoorGap_gold(
            @Nullable LivingEntity entity,
            Level level,
            BlockPos pos,
            @Nullable BlockHitResult hitResult,
            CallbackInfoReturnable<?> cir) {

        // pos is the cell being emptied into; the test checks only the block under it, not the
        // bucket's contents or who is using it.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
            // Cancelling at the head skips the whole vanilla method, so nothing is placed and no
            // sound plays.
            cir.cancel();
        }
    }
}
