/*
 * Makes walking pathfinding classify any Reinforced Diamond door state as a wooden door, open or
 * closed, while every other block state keeps its vanilla classification.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedDiamondDoorBlock;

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
public abstract class ReinforcedDiamondDoorPathTypeMixin {

    /**
     * Runs at the head of the static getPathTypeFromState; setting a return value skips the
     * vanilla classification.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedDiamondDoorAsPathableDoor_diamond(BlockGetter level, BlockPos pos,
                                                                               CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) {
            // Openness comes from IS_POWERED, so an unpowered door maps to DOOR_WOOD_CLOSED and a
            // powered one to DOOR_OPEN.
            boolean open = state.getValue(ReinforcedDiamondDoorBlock.IS_POWERED);
            // Se clasifica como puerta de madera: abierta si esta energizada, cerrada si no.
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
