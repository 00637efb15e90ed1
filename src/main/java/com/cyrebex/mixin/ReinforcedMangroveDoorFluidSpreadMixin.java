/*
 * Stops flowing fluids from spreading into any cell directly above a Reinforced Mangrove Door, so
 * that gap fills only through direct block placement such as the bucket handler's setBlock call.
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
public abstract class ReinforcedMangroveDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedMangroveDoorGhostCell_mangrove(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluidState, CallbackInfo ci) {
        // Only the block under the destination is checked, whatever the fluid type or flow
        // direction; cancelling at HEAD means no block is changed.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            ci.cancel();
        }
    }
}
