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

/**
 * Bloquea vaciar un cubo dentro del gap de una Reinforced Cherry Door: si justo debajo de la
 * posición objetivo hay una Reinforced Cherry Door, se cancela {@code emptyContents}.
 * Replicación de la mecánica de spruce con la puerta cherry.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedCherryDoorBucketMixin {

    /**
     * Cancelling with no return value set drops the emptying entirely; the cherry door's gap is
     * the cell directly above it.
     */
    @Inject(
            method = "emptyContents",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cyrebex$blockBucketInsideReinforcedCherryDoorGap_cherry(@Nullable LivingEntity entity, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, CallbackInfoReturnable<?> cir) {
        // pos is the emptying target; the door is detected only one block below it.
        BlockState belowState = level.getBlockState(pos.below());
        if (belowState.is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
            cir.cancel();
        }
    }
}
