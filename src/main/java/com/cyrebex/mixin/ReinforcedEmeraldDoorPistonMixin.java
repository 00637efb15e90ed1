/*
 * Keeps pistons from moving anything into the empty cell directly above a reinforced emerald door.
 * resolve is checked twice. At its start, an extending piston whose front cell is such an empty
 * cell fails at once. At its end, a successful resolution is turned into a failure if any block in
 * toPush would land in such a cell.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedEmeraldDoorBlock;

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
public class ReinforcedEmeraldDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    // An empty cell right above the door blocks the piston like a solid block
    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedEmeraldDoorGhostCellAsSolid_emerald(CallbackInfoReturnable<Boolean> cir) {
        // A retracting piston pulls blocks away, so only extension is checked.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // A front cell that is not air is left to vanilla resolution, and the blocks it pushes are
        // checked at RETURN.
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());
        // instanceof also matches subclasses of the door block.
        if (belowFrontState.getBlock() instanceof ReinforcedEmeraldDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedEmeraldDoorGhostCell_emerald(CallbackInfoReturnable<Boolean> cir) {
        // A failed resolution needs no further check.
        if (!cir.getReturnValueZ()) {
            return;
        }
        // Example: a piston at x=0 pushing east moves a block at x=1 to x=2; if x=2 is air with a
        // door beneath it, the push fails. Blocks further back in the row move into cells still
        // held by other pushed blocks, so they never match.
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedEmeraldDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
