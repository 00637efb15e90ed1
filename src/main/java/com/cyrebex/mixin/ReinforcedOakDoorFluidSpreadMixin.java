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
 * Impide que los fluidos se propaguen por si solos hacia la celda de item
 * (ghost cell) situada justo encima de una Puerta de Roble Reforzada.
 *
 * La propagacion hacia otras posiciones no se ve afectada.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedOakDoorFluidSpreadMixin {

    @Inject(
            method = "spreadTo",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cyrebex$blockAutoSpreadIntoReinforcedOakDoorGhostCell_oak(
            LevelAccessor level,
            BlockPos targetPos,
            BlockState targetState,
            Direction direction,
            FluidState fluidState,
            CallbackInfo ci
    ) {
        // Si el bloque inmediatamente debajo de `targetPos` es una Puerta de Roble Reforzada,
        // entonces `targetPos` es su celda de item: se cancela la propagacion hacia ella.
        BlockState below = level.getBlockState(targetPos.below());
        // Only spreading into the cell directly above the door is stopped. Water placed there by a
        // bucket still stays. Because the injection is at HEAD, a cancelled spread leaves the
        // target state untouched.
        if (below.is(CyreBexMod.REINFORCED_OAK_DOOR)) {
            ci.cancel();
        }
    }
}
