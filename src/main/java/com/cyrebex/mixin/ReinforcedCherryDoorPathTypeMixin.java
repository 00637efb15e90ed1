/*
 * Makes walking pathfinding classify a Reinforced Cherry Door block state as a door instead of
 * using vanilla's classification.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedCherryDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Clasificación de pathfinding de la Reinforced Cherry Door como puerta de madera. */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedCherryDoorPathTypeMixin {

    /**
     * Runs at HEAD of the static classifier and returns early only for the door; every other state
     * falls through to vanilla.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedCherryDoorAsPathableDoor_cherry(BlockGetter level, BlockPos pos,
                                                                                 CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
            // Open or closed comes from IS_POWERED: powered gives DOOR_OPEN, unpowered gives
            // DOOR_WOOD_CLOSED. Only the door's own position is matched; the cell above it keeps
            // vanilla's classification.
            boolean open = state.getValue(ReinforcedCherryDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
