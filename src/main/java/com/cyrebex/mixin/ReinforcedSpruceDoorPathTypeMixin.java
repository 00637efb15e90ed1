/*
 * Gives walking-mob pathfinding a door classification for the reinforced spruce door, replacing
 * vanilla's result for that block only.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedSpruceDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Clasifica la Reinforced Spruce Door para el pathfinding como DOOR_OPEN o
 * DOOR_WOOD_CLOSED, que es lo que vanilla asigna a las puertas de madera
 * normales.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedSpruceDoorPathTypeMixin {

	@Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
	private static void cyrebex$classifyReinforcedSpruceDoorAsPathableDoor_spruce(BlockGetter level, BlockPos pos, CallbackInfoReturnable<PathType> cir) {
		// Other blocks set no return value and keep vanilla's classification.
		BlockState state = level.getBlockState(pos);
		if (state.is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
			// The IS_POWERED property is read as the open flag: true yields DOOR_OPEN, and false
			// yields DOOR_WOOD_CLOSED, the type vanilla gives closed wooden doors.
			boolean open = state.getValue(ReinforcedSpruceDoorBlock.IS_POWERED);
			cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
		}
	}
}
