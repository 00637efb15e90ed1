/*
 * Stops pistons from moving anything into the air cell directly above a reinforced dark oak door.
 * A HEAD check catches an extending piston whose front cell is that ghost cell. A RETURN check
 * runs after a successful vanilla resolve and looks at where each block in toPush would land.
 * Either check makes resolve report false.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedDarkOakDoorBlock;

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
 * Makes a piston fail to resolve when the cell in front of it is air sitting directly above a
 * {@link ReinforcedDarkOakDoorBlock}, treating that ghost cell as solid.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedDarkOakDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedDarkOakDoorGhostCellAsSolid_dark_oak(CallbackInfoReturnable<Boolean> cir) {
        // Only extension is checked here; the RETURN check below has no such guard.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // A non-air front block goes through vanilla resolving, and the RETURN check then covers
        // where it lands.
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());

        if (belowFrontState.getBlock() instanceof ReinforcedDarkOakDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedDarkOakDoorGhostCell_dark_oak(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        // For example, pushing east a block at x 10 targets x 11; if x 11 is air and the cell
        // below it is the door, resolve returns false. The loop only checks where pushed blocks
        // land, which is why the empty front cell needs its own HEAD check.
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedDarkOakDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
