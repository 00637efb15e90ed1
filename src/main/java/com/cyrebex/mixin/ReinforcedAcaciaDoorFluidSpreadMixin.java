/*
 * Stops any flowing fluid from spreading into a cell whose block below is the reinforced acacia
 * door, by cancelling FlowingFluid.spreadTo at its head.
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

@Mixin(FlowingFluid.class)
public abstract class ReinforcedAcaciaDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedAcaciaDoorGhostCell_acacia(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluidState, CallbackInfo ci) {
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
            // Only spread is stopped here; water the bucket-use mixin places with setBlock still
            // appears in that cell.
            ci.cancel();
        }
    }
}
