/*
 * Makes ground pathfinding classify the Reinforced Poplar Door as a wooden door, either open or
 * closed, instead of using vanilla's classification of its state. Any other block falls through to
 * the vanilla logic.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedPoplarDoorBlock;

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
 * Mixin en WalkNodeEvaluator.getPathTypeFromState.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedPoplarDoorPathTypeMixin {

    @Inject(
            method = "getPathTypeFromState",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void cyrebex$classifyReinforcedPoplarDoorAsPathableDoor(
            BlockGetter level,
            BlockPos pos,
            CallbackInfoReturnable<PathType> cir) {

        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
            // Openness here is read from IS_POWERED. True yields DOOR_OPEN, and false yields
            // DOOR_WOOD_CLOSED, the same type vanilla gives a closed wooden door.
            boolean open = state.getValue(ReinforcedPoplarDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
