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
 * Bloquea que una cubeta vacíe su fluido en el ghost cell de las
 * Reinforced Oak Doors.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedOakDoorBucketMixin {

    /**
     * Si la posición target de {@code emptyContents} está justo ARRIBA de una
     * reinforced oak door, no colocamos el fluido.
     */
    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedOakDoorGap_oak(@Nullable LivingEntity entity, Level level,
                                                  BlockPos pos, @Nullable BlockHitResult hitResult,
                                                  CallbackInfoReturnable<?> cir) {
        // Placement is refused for any fluid whose target sits directly above a reinforced oak
        // door.
        BlockPos belowPos = pos.below();
        if (level.getBlockState(belowPos).is(CyreBexMod.REINFORCED_OAK_DOOR)) {
            // Cancelling without a return value leaves the method's default result, and no fluid
            // is placed.
            cir.cancel();
        }
    }
}
