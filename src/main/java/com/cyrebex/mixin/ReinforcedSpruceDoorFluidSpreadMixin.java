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
 * La celda fantasma sobre la puerta no es un bloque real, así que se impide
 * que los fluidos se extiendan hacia ella por sí solos.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedSpruceDoorFluidSpreadMixin {

    /**
     * Any spread whose target sits directly above a Reinforced Spruce Door is dropped. Water still
     * gets there by explicit setBlock calls, such as bucket use.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedSpruceDoorGhostCell_spruce(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluidState, CallbackInfo ci) {
        BlockPos basePos = pos.below();

        if (level.getBlockState(basePos).is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
            ci.cancel();
        }
    }
}
