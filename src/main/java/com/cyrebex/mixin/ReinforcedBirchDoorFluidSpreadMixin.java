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
 * Impide que el agua FLUYA automáticamente hacia la célula "fantasma" superior de una
 * Reinforced Birch Door. El agua colocada por jugador sigue entrando por el flujo de colocación
 * de cubo a {@code Blocks.WATER} (ver {@link ReinforcedBirchDoorBucketUseMixin}); solo se bloquea
 * la difusión orgánica de {@link FlowingFluid#spreadTo}. Replicado de la mecánica de spruce.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedBirchDoorFluidSpreadMixin {

    /**
     * Any spread into a cell sitting on top of the door is cancelled, whatever the fluid or
     * direction; bucket placement sets the block directly and bypasses this.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedBirchDoorGhostCell_birch(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluidState, CallbackInfo ci) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
            ci.cancel();
        }
    }
}
