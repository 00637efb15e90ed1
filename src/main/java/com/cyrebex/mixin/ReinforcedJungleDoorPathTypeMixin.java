/*
 * Makes the walk-node evaluator classify a Reinforced Jungle Door cell as a door for pathfinding
 * instead of by its shape.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedJungleDoorBlock;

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
 * Clasifica la Reinforced Jungle Door para el pathfinding como puerta de madera
 * abierta o cerrada según su estado IS_POWERED.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedJungleDoorPathTypeMixin {

    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedJungleDoorAsPathableDoor_jungle(BlockGetter level, BlockPos pos, CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        // Only the door's own cell is reclassified, and a cell that merely sits above it keeps
        // vanilla's result.
        if (state.is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) {
            // IS_POWERED is read as the open flag. True gives DOOR_OPEN and false gives
            // DOOR_WOOD_CLOSED, regardless of the door's other properties.
            boolean open = state.getValue(ReinforcedJungleDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
