package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedMangroveDoorBlock;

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
 * Overrides vanilla Minecraft path type classification to treat Reinforced Mangrove Door
 * blocks as traversable doors.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedMangroveDoorPathTypeMixin {

    /**
     * Runs ahead of vanilla classification; other blocks keep their vanilla path type.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedMangroveDoorAsPathableDoor_mangrove(
        BlockGetter level, BlockPos pos, CallbackInfoReturnable<PathType> cir) {
        BlockState blockState = level.getBlockState(pos);
        if (blockState.is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            // A powered door counts as open; otherwise it is classified as a closed wooden door.
            boolean powered = blockState.getValue(ReinforcedMangroveDoorBlock.IS_POWERED);
            // The result is driven by IS_POWERED, not by the door's open state.
            cir.setReturnValue(powered ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
