package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedSpruceDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Si la celda frente al pistón es aire y justo debajo hay una Reinforced
 * Spruce Door (es decir, es su celda fantasma), el pistón la trata como un
 * muro sólido y no puede moverse.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedSpruceDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedSpruceDoorGhostCellAsSolid_spruce(CallbackInfoReturnable<Boolean> cir) {
        // Only the cell directly in front of the piston is checked. Blocks further along the push
        // line are left to vanilla.
        BlockPos frontPos = this.pistonPos.relative(this.pushDirection);
        BlockState frontState = this.level.getBlockState(frontPos);

        // A non-air front cell is resolved normally; only an empty ghost cell is treated as
        // blocking.
        if (!frontState.isAir()) {
            return;
        }

        BlockState belowFrontState = this.level.getBlockState(frontPos.below());
        if (belowFrontState.getBlock() instanceof ReinforcedSpruceDoorBlock) {
            // Returning false makes the piston structure unresolvable, so the piston does not
            // extend.
            cir.setReturnValue(false);
        }
    }
}
