/*
 * Stops pistons from moving anything into the cell directly above a Reinforced Warped Door. Two
 * hooks on resolve share the shadowed level, pistonPos, pushDirection, extending and toPush
 * fields. The HEAD hook refuses an extension whose head would enter that cell. The RETURN hook
 * refuses a resolved push whose blocks would land there.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedWarpedDoorBlock;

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
 * Impide que un piston empuje hacia la celda fantasma de la Reinforced Warped Door
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedWarpedDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedWarpedDoorGhostCellAsSolid_warped(CallbackInfoReturnable<Boolean> cir) {
        // Retraction is never blocked.
        if (!this.extending) return;
        BlockPos frontPos = this.pistonPos.relative(this.pushDirection);
        BlockState frontState = this.level.getBlockState(frontPos);

        // Only an air front cell is checked here; a block in front is left to vanilla resolve and
        // the RETURN hook.
        if (!frontState.isAir()) return;
        BlockState belowFrontState = this.level.getBlockState(frontPos.below());
        // Example: a piston at (0,65,1) pushing north checks (0,65,0), and if that cell is air
        // with the door at (0,64,0), resolve returns false without running vanilla.
        if (belowFrontState.getBlock() instanceof ReinforcedWarpedDoorBlock) cir.setReturnValue(false);
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedWarpedDoorGhostCell_warped(CallbackInfoReturnable<Boolean> cir) {
        // A push that vanilla already rejected stays rejected.
        if (!cir.getReturnValueZ()) {
            return;
        }
        // toPush is filled during resolve, which is why this check runs at RETURN. Any pushed
        // block whose destination is air with the door below fails the whole push.
        for (BlockPos pos : this.toPush) {
            BlockPos targetPos = pos.relative(this.pushDirection);
            if (this.level.getBlockState(targetPos).isAir()
                    && this.level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedWarpedDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
