/*
 * Cancels bucket emptying whenever the target position has a Reinforced Jungle Door directly below
 * it, so nothing is placed into the cell above the door.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BucketItem;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Impide que los cubos vacíen su contenido en el gap virtual
 * situado sobre el Reinforced Jungle Door.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedJungleDoorBucketMixin {

	@Inject(method = "emptyContents", at = @At("HEAD"), cancellable = true)
	private void cyrebex$blockBucketInsideReinforcedJungleDoorGap_jungle(
			@Nullable net.minecraft.world.entity.LivingEntity entity,
			net.minecraft.world.level.Level level,
			BlockPos pos,
			@Nullable net.minecraft.world.phys.BlockHitResult hitResult,
			CallbackInfoReturnable<?> cir) {

		// Only the position passed to emptyContents is checked, so the block below that exact cell
		// decides. The callback is cancelled without a return value being set here.
		if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) {
			cir.cancel();
		}
	}
}
