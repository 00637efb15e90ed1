/*
 * Keeps pistons from moving blocks into the air cell directly above a Reinforced Poplar Door. A
 * head check, run only on extension, refuses when the cell right in front of the piston is that
 * air cell. A return check, run whenever resolve succeeded, refuses when any block in toPush would
 * land in such a cell. Both checks only read the resolver's shadowed fields, and the return check
 * relies on resolve having filled toPush first.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedPoplarDoorBlock;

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
 * Trata como sólida la celda vacía sobre un Reinforced Poplar Door frente al pistón.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedPoplarDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedPoplarDoorGhostCellAsSolid(CallbackInfoReturnable<Boolean> cir) {
        // Retraction skips this check and goes through the return check alone.
        if (!this.extending) return;
        BlockPos frontPos = this.pistonPos.relative(this.pushDirection);
        BlockState frontState = this.level.getBlockState(frontPos);
        // A non-air front cell is left to vanilla resolve and the return check. For example, a
        // piston at (0,64,0) facing east checks (1,64,0), and if that is air with the door at
        // (1,63,0), resolve returns false.
        if (!frontState.isAir()) return;
        // Si el bloque debajo de la celda de aire frente al pistón es nuestra puerta, el pistón no se mueve.
        BlockState belowFrontState = this.level.getBlockState(frontPos.below());

        if (belowFrontState.getBlock() instanceof ReinforcedPoplarDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedPoplarDoorGhostCell(CallbackInfoReturnable<Boolean> cir) {
        // A failed resolve already stops the piston, so toPush is not inspected.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : this.toPush) {
            // Each pushed block's destination is one step along the push direction. The first
            // destination that is air above the door vetoes the whole move.
            BlockPos targetPos = pos.relative(this.pushDirection);
            if (this.level.getBlockState(targetPos).isAir()
                    && this.level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedPoplarDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
