/*
 * Makes pistons refuse to move anything into an air cell directly above a reinforced acacia door.
 * Two hooks on resolve share the shadowed resolver state: the head hook fails an extension whose
 * front cell is such a cell, and the return hook re-checks every block vanilla chose to push once
 * vanilla has said yes.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedAcaciaDoorBlock;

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

@Mixin(PistonStructureResolver.class)
public class ReinforcedAcaciaDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedAcaciaDoorGhostCellAsSolid_acacia(CallbackInfoReturnable<Boolean> cir) {
        // Only extension is checked at the head; retraction goes straight to vanilla.
        if (!this.extending) {
            return;
        }
        BlockPos targetPos = this.pistonPos.relative(this.pushDirection);
        BlockState targetState = this.level.getBlockState(targetPos);

        // A non-air front cell is left to vanilla's own push rules.
        if (!targetState.isAir()) {
            return;
        }
        BlockState stateBelow = this.level.getBlockState(targetPos.below());
        // The instanceof test also matches any subclass of ReinforcedAcaciaDoorBlock.
        if (stateBelow.getBlock() instanceof ReinforcedAcaciaDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedAcaciaDoorGhostCell_acacia(CallbackInfoReturnable<Boolean> cir) {
        // A push vanilla already rejected stays rejected, so there is nothing to re-check.
        if (!cir.getReturnValueZ()) {
            return;
        }
        // Each block's destination is one step along pushDirection; if any destination is an air
        // cell above the door, the whole move fails.
        for (BlockPos pos : this.toPush) {
            BlockPos targetPos = pos.relative(this.pushDirection);
            if (this.level.getBlockState(targetPos).isAir()
                    && this.level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedAcaciaDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
