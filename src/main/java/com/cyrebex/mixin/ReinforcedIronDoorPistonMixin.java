/*
 * Treats the air cell above a Reinforced Iron Door as solid for pistons. At the head of resolve,
 * an extending piston fails when the cell in front of it is that kind of air cell. After resolve
 * succeeds, the list of blocks to push is checked, and the move fails if any block would land in
 * such a cell.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedIronDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PistonStructureResolver.class)
public class ReinforcedIronDoorPistonMixin {

    @Shadow private net.minecraft.world.level.Level level;
    @Shadow private net.minecraft.core.BlockPos pistonPos;
    @Shadow private net.minecraft.core.Direction pushDirection;
    /**
     * extending and toPush are read from the resolver and not changed here. toPush holds the block
     * positions vanilla resolve chose to move.
     */
    @Shadow @Final private boolean extending;
    @Shadow @Final private java.util.List<net.minecraft.core.BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedIronDoorGhostCellAsSolid_iron(
            CallbackInfoReturnable<Boolean> cir) {
        // Retraction is never blocked by these hooks.
        if (!this.extending) return;
        BlockPos frontPos = this.pistonPos.relative(this.pushDirection);
        BlockState frontState = this.level.getBlockState(frontPos);

        if (!frontState.isAir()) return;

        BlockState belowFrontState = this.level.getBlockState(frontPos.below());

        // The instanceof check also matches subclasses of ReinforcedIronDoorBlock. A piston at
        // (0,65,0) pushing east toward air at (1,65,0) with the door at (1,64,0) returns false.
        if (belowFrontState.getBlock() instanceof ReinforcedIronDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedIronDoorGhostCell_iron(CallbackInfoReturnable<Boolean> cir) {
        // Only successful resolutions are re-checked, since a failed one already stops the piston.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : this.toPush) {
            BlockPos targetPos = pos.relative(this.pushDirection);
            // Each block's destination is one step along the push direction. The move fails when
            // that destination is air with the door directly below it.
            if (this.level.getBlockState(targetPos).isAir()
                    && this.level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedIronDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
