package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedBirchDoorBlock;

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
 * Trata la celda "fantasma" superior de una Reinforced Birch Door como un bloque sólido para los
 * pistones: si la celda delante del pistón es aire y justo debajo hay una Reinforced Birch Door,
 * la resolución falla y el pistón no se mueve. Replicado de la mecánica de spruce.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedBirchDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    /**
     * Runs before vanilla resolution, so a door ghost cell blocks the push without vanilla ever
     * checking the door.
     */
    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedBirchDoorGhostCellAsSolid_birch(CallbackInfoReturnable<Boolean> cir) {
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // Only an empty front cell can be a ghost cell; anything else is left to vanilla
        // resolution.
        if (!frontState.isAir()) return; // bloque sólido normal o fluido -> vanilla

        BlockState belowFront = level.getBlockState(frontPos.below());
        // Matches by block class, so subclasses of ReinforcedBirchDoorBlock also block pistons.
        if (belowFront.getBlock() instanceof ReinforcedBirchDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedBirchDoorGhostCell_birch(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedBirchDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
