/*
 * Makes walking pathfinding treat the reinforced emerald door as a wooden door, open or closed
 * according to its IS_POWERED property, so mobs that route through wooden doors can plan paths
 * through it; every other block keeps its vanilla classification.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedEmeraldDoorBlock;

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
public abstract class ReinforcedEmeraldDoorPathTypeMixin {

    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedEmeraldDoorAsPathableDoor_emerald(BlockGetter level, BlockPos pos,
            CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
            // IS_POWERED serves as the open flag here: true yields DOOR_OPEN and false yields the
            // wooden closed type, which matches how the DoorInteractGoal mixin treats this door as
            // wooden.
            boolean open = state.getValue(ReinforcedEmeraldDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
