/*
 * Stops flowing fluid from spreading into any cell whose block below is a Reinforced Jungle Door.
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
 * Impide que los fluidos se propaguen por sí solos a la ghost cell situada
 * encima de una Reinforced Jungle Door.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedJungleDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedJungleDoorGhostCell_jungle(
            LevelAccessor level, BlockPos pos, BlockState state,
            Direction direction, FluidState fluidState, CallbackInfo ci) {
        // Only the destination pos is tested, so fluid already in that cell can still spread out
        // of it. Sources placed there with setBlock, as the bucket mixin does, don't pass through
        // spreadTo.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) {
            ci.cancel();
        }
    }
}
