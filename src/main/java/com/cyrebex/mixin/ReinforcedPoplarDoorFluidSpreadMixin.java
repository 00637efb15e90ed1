/*
 * Stops fluids from spreading into any cell whose block below is the Reinforced Poplar Door.
 * Because the check runs at the head of spreadTo, it cancels spreading in every direction,
 * including water falling from above. A source placed there directly with setBlock, as the bucket
 * handler does, is not affected by this hook.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin en FlowingFluid.spreadTo(): el fluido no se propaga a la celda que está
 * justo encima de un Reinforced Poplar Door.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedPoplarDoorFluidSpreadMixin {

    @Inject(
            method = "spreadTo",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cyrebex$blockAutoSpreadIntoReinforcedPoplarDoorGhostCell(
            LevelAccessor level,
            BlockPos pos,
            BlockState state,
            Direction direction,
            FluidState fluidState,
            CallbackInfo ci) {
        // Only the block under the target matters; the fluid type is ignored, so lava is stopped
        // too.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
            ci.cancel();
        }
    }
}
