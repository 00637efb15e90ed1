/*
 * Cancels flowing fluid spread into any cell whose block below is the reinforced dark oak door, so
 * the ghost cell above it is not filled by spreading.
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
public abstract class ReinforcedDarkOakDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedDarkOakDoorGhostCell_dark_oak(
            LevelAccessor level, BlockPos pos, BlockState state, Direction direction,
            FluidState fluidState, CallbackInfo ci) {
        // The check ignores the fluid type, the spread direction and the target cell's current
        // state. Water that the bucket mixin places with setBlock does not pass through here.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
            ci.cancel();
        }
    }
}
