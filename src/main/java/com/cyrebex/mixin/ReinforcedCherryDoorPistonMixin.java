/*
 * Makes pistons fail to extend when the move would put a block into the empty cell directly above
 * a Reinforced Cherry Door. A HEAD check on resolve tests the cell right in front of the piston. A
 * RETURN check scans every position vanilla queued in toPush. Either check can turn the result to
 * false, which vanilla treats as an immovable structure.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCherryDoorBlock;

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
public class ReinforcedCherryDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    /**
     * toPush is only complete after vanilla resolve has run, which is why it is read in the RETURN
     * handler.
     */
    @Shadow @Final private List<BlockPos> toPush;

    // An empty cell directly above the door (its ghost cell) cannot be pushed into.
    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedCherryDoorGhostCellAsSolid_cherry(CallbackInfoReturnable<Boolean> cir) {
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());
        // Matches by instanceof, so subclasses of ReinforcedCherryDoorBlock also block the piston.
        if (belowFrontState.getBlock() instanceof ReinforcedCherryDoorBlock) {
            // Returning false makes the piston fail as if the structure were immovable.
            // Retraction is left to vanilla, since the method returns early when not extending.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedCherryDoorGhostCell_cherry(CallbackInfoReturnable<Boolean> cir) {
        // Only a successful resolve is re-checked; this handler never turns a failure into
        // success.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            // Example: pushing east a block at (0,64,0) targets (1,64,0); if that cell is air and
            // (1,63,0) holds the door, the push fails.
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedCherryDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
