/*
 * Stops flowing fluid from spreading into the cell directly above a Reinforced Cherry Door by
 * cancelling FlowingFluid.spreadTo before it writes anything.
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
public abstract class ReinforcedCherryDoorFluidSpreadMixin {
    /**
     * Prohibir la propagación automática de fluido a la GHOST CELL de la puerta
     * (la celda justo encima de una Reinforced Cherry Door).
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedCherryDoorGhostCell_cherry(LevelAccessor level, BlockPos pos,
                                                                                BlockState state, Direction direction,
                                                                                FluidState fluidState,
                                                                                CallbackInfo ci) {
        // Only the block under the target is checked, so the cancel applies to every fluid and
        // every direction, including fluid falling from above. Placing water with level.setBlock,
        // as the cherry door bucket handler does, bypasses spreadTo and is not affected. Example:
        // spread into (5,65,5) is dropped when (5,64,5) holds the door.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
            ci.cancel();
        }
    }
}
