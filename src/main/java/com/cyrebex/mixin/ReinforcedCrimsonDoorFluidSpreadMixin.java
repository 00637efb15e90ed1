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
 * Bloquea la propagación automática de fluidos hacia la ghost cell de la puerta carmesí
 * reforzada (la celda justo encima de la puerta). El agua aparece en la ghost cell solo
 * por colocación manual del jugador, p. ej. en {@link ReinforcedCrimsonDoorBucketUseMixin}.
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedCrimsonDoorFluidSpreadMixin {

    /**
     * Any fluid is covered, not just water. Spreading into a ghost cell is dropped at its source,
     * while placing a block directly still works.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedCrimsonDoorGhostCell_crimson(LevelAccessor level, BlockPos pos,
                                                                       BlockState state, Direction direction,
                                                                       FluidState fluidState, CallbackInfo ci) {
        // 'pos' es la celda destino del flujo. Si abajo hay una reinforced crimson door,
        // 'pos' es una ghost cell y se omite la propagación.
        BlockState belowState = level.getBlockState(pos.below());
        // Placing water with a bucket doesn't go through spreadTo, so it isn't affected by this
        // check.
        if (belowState.is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            ci.cancel();
        }
    }
}
