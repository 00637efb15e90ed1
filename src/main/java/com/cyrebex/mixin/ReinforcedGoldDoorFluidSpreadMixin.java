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
 * <b>Puerta de oro reforzada:</b> bloquea la propagación automática del agua hacia la celda
 * fantasma situada encima de la puerta.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedGoldDoorFluidSpreadMixin {

    /**
     * Cancels every spread whose target sits directly above a gold door, whatever the fluid or
     * direction. Water is placed there only by an explicit bucket use.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedGoldDoorGhostCell_gold(
                                                                            LevelAccessor level, BlockPos pos,
                                                                            BlockState state, Direction direction,
                                                                            FluidState fluidState,
                                                                            CallbackInfo ci) {
        // The target is the ghost cell when the door sits right below it
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
            ci.cancel();
        }
    }
}
