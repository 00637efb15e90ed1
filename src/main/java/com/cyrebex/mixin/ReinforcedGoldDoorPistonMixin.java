package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedGoldDoorBlock;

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
 * <b>Compatibilidad con pistones — puerta de oro reforzada:</b> hace que la celda fantasma
 * encima de la puerta actúe como un bloque sólido para los pistones.
 *
 * Target: {@link PistonStructureResolver}
 * Al comienzo de {@code resolve()} comprobamos si la celda inmediatamente delante del pistón
 * en la dirección de empuje es aire y tiene justo debajo una puerta de oro reforzada.
 * En ese caso devolvemos false (bloqueo — sin movimiento).
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedGoldDoorPistonMixin {

    @Shadow
    private Level     level;
    @Shadow
    private BlockPos  pistonPos;
    @Shadow
    private Direction pushDirection;
    @Shadow
    @Final
    private boolean extending;
    @Shadow
    @Final
    private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedGoldDoorGhostCellAsSolid_gold(
                                                                     CallbackInfoReturnable<Boolean> cir) {
        // Immediate block the piston pushes into
        if (!extending) return;
        BlockPos  frontPos   = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // A solid front block is left to vanilla resolution; only an air gap can be a ghost cell.
        if (!frontState.isAir()) return; // not targeting an air gap

        // If the block below is the door, the front cell is its ghost cell
        BlockState belowFrontState = level.getBlockState(frontPos.below());

        // Returning false makes resolve report the push as impossible, so the piston does not
        // extend into the ghost cell.
        if (belowFrontState.getBlock() instanceof ReinforcedGoldDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedGoldDoorGhostCell_gold(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedGoldDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
