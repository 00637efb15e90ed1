/*
 * Stops pistons from pushing blocks into the empty cell directly above a Reinforced Diamond door.
 * A head injection fails resolve early when an extending piston faces such a cell. A return
 * injection fails an otherwise successful resolve if any block in toPush would land in one. Both
 * read the resolver's shadowed level, pistonPos, pushDirection, extending and toPush.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedDiamondDoorBlock;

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
public class ReinforcedDiamondDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedDiamondDoorGhostCellAsSolid_diamond(CallbackInfoReturnable<Boolean> cir) {
        // Retracting pistons are left to vanilla.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // A non-empty front is left to vanilla resolve, and the check on return still covers where
        // those blocks would move.
        if (!frontState.isAir()) return;

        // Is there a Reinforced Diamond directly below the block in front?
        // If so, frontPos is the ghost cell of the Reinforced Diamond below.
        BlockState belowFrontState = level.getBlockState(frontPos.below());
        if (belowFrontState.getBlock() instanceof ReinforcedDiamondDoorBlock) {
            // Returning false makes the resolve fail, so the piston does not extend.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedDiamondDoorGhostCell_diamond(CallbackInfoReturnable<Boolean> cir) {
        // A resolve that already failed is left as it is.
        if (!cir.getReturnValueZ()) {
            return;
        }
        // With a push east, a block at (10,64,z) moves to (11,64,z). If that cell is air and
        // (11,63,z) holds the door, resolve returns false.
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedDiamondDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
