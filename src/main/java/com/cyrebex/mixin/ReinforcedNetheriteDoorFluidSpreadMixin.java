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
 * Bloquea el auto-spread vanilla de fluidos hacia la celda fantasma de las
 * {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock Reinforced Netherite Doors}.
 *
 * <p>Las inserciones manuales (vaciar cubeta sobre la celda fantasma) NO se
 * bloquean porque usan {@code Level.setBlock}, no {@code spreadTo}.</p>
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedNetheriteDoorFluidSpreadMixin {

    /**
     * Cancela el spread cuando la celda destino está justo encima de una
     * Reinforced Netherite Door.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedNetheriteDoorGhostCell_netherite(LevelAccessor level, BlockPos pos, BlockState state,
                                                                     Direction direction, FluidState fluidState,
                                                                     CallbackInfo ci) {
        // Any fluid spreading into the cell directly above this door is dropped, from any
        // direction; flow into other cells is unaffected.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
            ci.cancel();
        }
    }
}
