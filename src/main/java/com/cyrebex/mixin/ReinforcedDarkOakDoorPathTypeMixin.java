/*
 * Makes walking pathfinding see the reinforced dark oak door as a wooden door, with its open state
 * taken from the IS_POWERED property.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedDarkOakDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedDarkOakDoorPathTypeMixin {

    /** Classifies the door as an open or closed wooden door, based on its powered state. */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedDarkOakDoorAsPathableDoor_dark_oak(
            BlockGetter level, BlockPos pos, CallbackInfoReturnable<PathType> cir) {
        // The injection is at HEAD and cancellable, so for this block the vanilla classification
        // is skipped; every other state falls through to vanilla.
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
            boolean open = state.getValue(ReinforcedDarkOakDoorBlock.IS_POWERED);
            // For example, a powered door yields DOOR_OPEN, and an unpowered one yields
            // DOOR_WOOD_CLOSED, the same type vanilla gives a closed wooden door.
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
