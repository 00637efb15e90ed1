/*
 * Cancels FlowingFluid.spreadTo at its head whenever the block directly below the target cell is a
 * reinforced copper door, so a fluid never spreads on its own into the cell above such a door;
 * every other spread runs unchanged.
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
 * Impide que un fluido se extienda por si solo a la celda fantasma que hay
 * sobre una puerta reforzada de cobre.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedCopperDoorFluidSpreadMixin {
    @Inject(
        method = "spreadTo",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cyrebex$blockAutoSpreadIntoReinforcedCopperDoorGhostCell_copper(
        LevelAccessor level,
        BlockPos pos,
        BlockState state,
        Direction direction,
        FluidState fluidState,
        CallbackInfo ci) {
        // Only the block below the target is checked, whatever the fluid, its amount or the
        // direction it comes from, so flowing in sideways or from above is stopped alike.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            ci.cancel();
        }
    }
}
