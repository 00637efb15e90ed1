/*
 * Changes how walking pathfinding classifies a Reinforced Iron Door so mobs plan routes through it
 * like a door.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedIronDoorBlock;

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
 * getPathTypeFromState para Reinforced Iron Door.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedIronDoorPathTypeMixin {

    /**
     * Injected at the head of getPathTypeFromState. Any other block falls through to the vanilla
     * classification.
     */
    @Inject(method = "getPathTypeFromState",
            at = @At("HEAD"),
            cancellable = true)
    private static void cyrebex$classifyReinforcedIronDoorAsPathableDoor_iron(
            BlockGetter level, BlockPos pos,
            CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_IRON_DOOR)) {
            // Openness is taken from IS_POWERED. A powered door maps to DOOR_OPEN, and an
            // unpowered one to DOOR_WOOD_CLOSED, the path type used for closed wooden doors.
            boolean open = state.getValue(ReinforcedIronDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
