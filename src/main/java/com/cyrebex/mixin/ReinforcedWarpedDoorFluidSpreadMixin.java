/*
 * Cancels every automatic FlowingFluid spread whose destination sits directly above a Reinforced
 * Warped Door, so neither water nor lava flows into that cell by itself.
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
 * Bloquea spreads automaticos de FlowingFluid hacia la celda fantasma de la Reinforced Warped Door
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedWarpedDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedWarpedDoorGhostCell_warped(LevelAccessor level, BlockPos pos, BlockState state,Direction direction, FluidState fluidState, CallbackInfo ci) {
        // pos is the spread destination, and a door one block below marks it as the door's ghost
        // cell. Water placed by the bucket mixin goes through setBlock, so this hook does not
        // affect it.
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
            ci.cancel();
        }
    }
}
