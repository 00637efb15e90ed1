package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedMangroveDoorBlock;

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
 * Makes pistons treat a Reinforced Mangrove Door's ghost cell (Y+1) as an immovable block:
 * when the cell in front of the piston is that air gap, {@link PistonStructureResolver#resolve}
 * fails.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedMangroveDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedMangroveDoorGhostCellAsSolid_mangrove(CallbackInfoReturnable<Boolean> cir) {
        // Here only the single cell directly in front of an extending piston is checked; cells
        // further along the push line are checked after the structure is resolved.
        if (!extending) {
            return;
        }
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);

        // Only intervene when the front cell is air (a possible ghost cell)
        if (!frontState.isAir()) {
            return;
        }

        BlockState belowFrontState = level.getBlockState(frontPos.below());
        // This uses an instanceof check rather than a registry match, so any
        // ReinforcedMangroveDoorBlock subclass is covered. A false result makes the piston fail to
        // extend.
        if (belowFrontState.getBlock() instanceof ReinforcedMangroveDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedMangroveDoorGhostCell_mangrove(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedMangroveDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
