/*
 * Stops flowing fluid from spreading into the cell directly above a reinforced bamboo door. At the
 * head of FlowingFluid.spreadTo, the spread is cancelled whenever the block below the target is
 * that door, whatever the direction or fluid. Bucket placement in that cell uses setBlock and is
 * not affected.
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
public abstract class ReinforcedBambooDoorFluidSpreadMixin {

    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedBambooDoorGhostCell_bamboo(
            LevelAccessor level,
            BlockPos pos,
            BlockState state,
            Direction direction,
            FluidState fluidState,
            CallbackInfo ci
    ) {
        BlockPos belowPos = pos.below();
        BlockState belowState = level.getBlockState(belowPos);
        // The door below is the only test; the target's own state and the spreading fluid are not
        // examined.
        if (belowState.is(CyreBexMod.REINFORCED_BAMBOO_DOOR))
            ci.cancel();
    }
}
