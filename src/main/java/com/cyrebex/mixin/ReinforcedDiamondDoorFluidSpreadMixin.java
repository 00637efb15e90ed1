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
 * Keeps flowing water from filling a door's ghost cell on its own.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedDiamondDoorFluidSpreadMixin {
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedDiamondDoorGhostCell_diamond(LevelAccessor level, BlockPos pos,
                                                                              BlockState state, Direction direction,
                                                                              FluidState fluidState, CallbackInfo ci) {
        // Si hay un Reinforced Diamond debajo, esta celda es la celda fantasma de la puerta.
        // No dejar que el agua se propague sola hacia ella.
        // El cubo sigue funcionando porque no pasa por spreadTo.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) {
            // Buckets place water directly with setBlock, so this cancel only stops natural
            // spreading into the cell.
            ci.cancel();
        }
    }
}
