package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedSpruceDoorBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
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
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedSpruceDoorGhostCellAsSolid_spruce(CallbackInfoReturnable<Boolean> cir) {
        // Only the cell directly in front of the piston is checked. Blocks further along the push
        // line are checked once the structure is resolved.
        if (!this.extending) {
            return;
        }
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

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedSpruceDoorGhostCell_spruce(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : this.toPush) {
            BlockPos targetPos = pos.relative(this.pushDirection);
            if (this.level.getBlockState(targetPos).isAir()
                    && this.level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedSpruceDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
