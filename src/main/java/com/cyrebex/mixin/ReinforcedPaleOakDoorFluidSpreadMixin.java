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
 * Impede que água/lava se propague automaticamente para o espaço fantasma (metade superior)
 * da Reinforced Pale Oak Door.
 *
 * A ghost-cell só fica cheia via interação intencional com o balde (ReinforcedPaleOakDoorBucketUseMixin).
 */
@Mixin(FlowingFluid.class)
public abstract class ReinforcedPaleOakDoorFluidSpreadMixin {

    /**
     * This cancels any fluid spreading into a cell whose block below is the door, water and lava
     * alike. Bucket-placed water there is set with setBlock, which does not go through spreadTo.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void cyrebex$blockAutoSpreadIntoReinforcedPaleOakDoorGhostCell_pale_oak(
            LevelAccessor level, BlockPos pos, BlockState state, Direction direction,
            FluidState fluidState, CallbackInfo ci) {
        // The check looks at the block below the destination, so the base cell itself can still
        // receive fluid.
        if (level.getBlockState(pos.below()).is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) {
            ci.cancel();
        }
    }
}
