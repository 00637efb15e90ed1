/*
 * Stops flowing fluids from spreading into any position whose block below is the reinforced
 * emerald door, so spreading never fills that cell. Placing water there directly, as the emerald
 * bucket handler does, is not affected.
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
public abstract class ReinforcedEmeraldDoorFluidSpreadMixin {

    // Fluids never flow on their own into the cell directly above the door
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedEmeraldDoorGhostCell_emerald(LevelAccessor level, BlockPos pos,
            BlockState state, Direction direction, FluidState fluidState, CallbackInfo ci) {
        // pos is the cell the fluid would flow into, so the test looks under that target and not
        // under the fluid's own cell.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
            // Only this one spreadTo call is skipped; spread in other directions is unaffected.
            ci.cancel();
        }
    }
}
