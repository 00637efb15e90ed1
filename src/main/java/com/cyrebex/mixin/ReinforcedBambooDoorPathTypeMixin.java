/*
 * Makes walking-mob pathfinding classify the reinforced bamboo door block as a door. At the head
 * of getPathTypeFromState, a door state returns DOOR_OPEN when its IS_POWERED property is true and
 * DOOR_WOOD_CLOSED otherwise, the wooden closed type that door-opening mobs may route through.
 * Every other block goes through vanilla. Only the door block's own position is classified here,
 * not the cell above it.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedBambooDoorBlock;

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
public abstract class ReinforcedBambooDoorPathTypeMixin {

    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedBambooDoorAsPathableDoor_bamboo(
            BlockGetter level,
            BlockPos pos,
            CallbackInfoReturnable<PathType> cir
    ) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_BAMBOO_DOOR)) {
            boolean open = state.getValue(ReinforcedBambooDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
