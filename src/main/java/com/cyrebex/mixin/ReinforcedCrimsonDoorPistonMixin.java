/*
 * Both injections on resolve treat an air cell directly above a ReinforcedCrimsonDoorBlock as
 * occupied, and they do it by making resolve return false. The HEAD check runs only while
 * extending: it looks at the single cell in front of the piston and can stop resolution before
 * vanilla does any work. The RETURN check runs after vanilla has filled toPush. It rechecks only a
 * successful result, and fails it if any collected block would move into such a cell.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCrimsonDoorBlock;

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
 * Piston: la ghost cell cuenta como sólida, así que el piston no puede empujar contra ella.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedCrimsonDoorPistonMixin {

    /**
     * Shadowed resolver state; toPush is read only at RETURN, after vanilla's resolve has filled
     * it.
     */
    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedCrimsonDoorGhostCellAsSolid_crimson(CallbackInfoReturnable<Boolean> cir) {
        // Only the cell directly in front of the piston is checked. A ghost cell further along the
        // pushed row is not caught here. Retraction is left to vanilla.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // A non-air front cell is left to vanilla, since vanilla already handles real blocks.
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());
        if (belowFrontState.getBlock() instanceof ReinforcedCrimsonDoorBlock) {
            // Example: a piston at x=0 facing east checks x=1. If x=1 is air with a door below it,
            // resolve returns false and the piston does not extend.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedCrimsonDoorGhostCell_crimson(CallbackInfoReturnable<Boolean> cir) {
        // A vanilla failure stays a failure; only successful pushes are rechecked.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            // This is where this pushed block would land after one step.
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedCrimsonDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
