/*
 * Stops any flowing fluid from spreading into a cell whose block below is a Reinforced Iron Door.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FlowingFluid.class)
public abstract class ReinforcedIronDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedIronDoorGhostCell_iron(
            net.minecraft.world.level.LevelAccessor level, BlockPos pos,
            BlockState state, net.minecraft.core.Direction direction,
            net.minecraft.world.level.material.FluidState fluidState,
            CallbackInfo ci) {
        // The check ignores the fluid, state and direction, so every spread into that cell is
        // cancelled. Water set there directly with setBlock, as the bucket mixin does, is not
        // affected.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_IRON_DOOR)) {
            ci.cancel();
        }
    }
}
