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
public abstract class ReinforcedNetheriteDoorBucketMixin {

    /** Cancels {@code BucketItem.emptyContents} when the target pos has a
     *  Reinforced Netherite Door at pos.below(), so no fluid is placed into the
     *  gap above the door. Cancelling at HEAD happens before any world change. */
    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedNetheriteDoorGap_netherite(
            @Nullable LivingEntity player, Level level, BlockPos pos,
            @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        // Checks only the block directly below the target; the cell above the door is what this
        // guards.
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
            // Cancelling without a return value leaves emptyContents with its default result, and
            // no fluid is placed.
            cir.cancel();
        }
    }
}
