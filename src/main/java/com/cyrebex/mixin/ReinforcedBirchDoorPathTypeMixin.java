package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedBirchDoorBlock;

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
 * Clasifica una Reinforced Birch Door como {@link PathType#DOOR_WOOD_CLOSED} / {@code DOOR_OPEN}
 * (según {@code IS_POWERED}) para que el pathfinding considere atravesarla, replicado de la mecánica
 * de spruce. Cancela la clasificación vanilla con un return temprano.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedBirchDoorPathTypeMixin {

    /**
     * Runs ahead of vanilla classification and returns early only for this door; every other block
     * keeps vanilla path types.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedBirchDoorAsPathableDoor_birch(BlockGetter level, BlockPos pos, CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (!state.is(CyreBexMod.REINFORCED_BIRCH_DOOR)) return;
        // IS_POWERED is read as the open flag, so an unpowered door counts as a closed wooden
        // door.
        boolean open = state.getValue(ReinforcedBirchDoorBlock.IS_POWERED);
        cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
    }
}
