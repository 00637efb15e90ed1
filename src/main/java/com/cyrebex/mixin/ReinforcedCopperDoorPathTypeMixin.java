/*
 * Decides the pathfinding type of a reinforced copper door block at the head of
 * getPathTypeFromState, before vanilla looks at it: such a block is reported as an open door when
 * IS_POWERED is true and as a closed wooden door otherwise. Any other block falls through to the
 * vanilla classification.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedCopperDoorBlock;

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
 * Clasifica la puerta reforzada de cobre para la busqueda de caminos: abierta
 * si esta activada ({@code IS_POWERED}), y si no como puerta de madera cerrada.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedCopperDoorPathTypeMixin {
    @Inject(
        method = "getPathTypeFromState",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void cyrebex$classifyReinforcedCopperDoorAsPathableDoor_copper(
        BlockGetter level,
        BlockPos pos,
        CallbackInfoReturnable<PathType> cir
    ) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            // Only IS_POWERED is read to decide openness; for example, a door whose IS_POWERED is
            // false yields DOOR_WOOD_CLOSED even if another property of its state would suggest
            // otherwise.
            boolean open = state.getValue(ReinforcedCopperDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
