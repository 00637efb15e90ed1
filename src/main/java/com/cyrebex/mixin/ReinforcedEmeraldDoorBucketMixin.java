/*
 * Cancels BucketItem.emptyContents at its head whenever the cell directly below the target
 * position holds a Reinforced Emerald door, so nothing is emptied into the cell above that door.
 * Every other position goes through vanilla unchanged.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BucketItem.class)
public abstract class ReinforcedEmeraldDoorBucketMixin {

    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedEmeraldDoorGap_emerald(@Nullable LivingEntity entity, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        // pos is the cell the contents would be emptied into, so the door is looked for one block
        // below it.
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        if (belowState.is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
            // Cancelling here skips the whole vanilla method without setting an explicit return
            // value.
            cir.cancel();
        }
    }
}
