/*
 * Stops a bucket from emptying its contents into the cell directly above a reinforced iron door.
 * It does this by cancelling BucketItem.emptyContents at its start whenever the block below the
 * target position is that door.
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
 * <b>Puerta de hierro reforzado:</b> impide vaciar un cubo en la celda situada justo encima
 * de la puerta.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedIronDoorBucketMixin {

    /**
     * pos is the cell the fluid would go into; the entity and hit result may be null and are not
     * read. Only the block directly below is checked, so a cell two blocks above the door is
     * unaffected. Cancelling skips the vanilla placement altogether.
     */
    @Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockBucketInsideReinforcedIronDoorGap_iron(
                                                                    @Nullable LivingEntity entity,
                                                                    Level level,
                                                                    BlockPos pos,
                                                                    @Nullable BlockHitResult hitResult,
                                                                    CallbackInfoReturnable<?> cir) {
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_IRON_DOOR)) {
            cir.cancel();
        }
    }
}
