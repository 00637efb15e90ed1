package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCopperDoorBlock;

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
 * Trata la celda fantasma de una puerta reforzada de cobre como solida para
 * los pistones: si la celda delante del piston es aire y debajo hay una
 * puerta reforzada, {@code PistonStructureResolver#resolve()} devuelve
 * {@code false}.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedCopperDoorPistonMixin {
    @Shadow
    private Level level;

    @Shadow
    private BlockPos pistonPos;

    @Shadow
    private Direction pushDirection;

    @Shadow
    @Final
    private boolean extending;

    @Shadow
    @Final
    private List<BlockPos> toPush;

    /**
     * Returning false makes the piston fail to resolve, so it does not extend into the ghost cell.
     */
    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedCopperDoorGhostCellAsSolid_copper(
        CallbackInfoReturnable<Boolean> cir
    ) {
        if (!extending) {
            return;
        }
        // Solo actua si la celda delante del piston, en la direccion de
        // empuje, es aire.
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // If the front cell is occupied, the normal push rules already apply, so only an air front
        // is checked.
        if (!frontState.isAir()) {
            return;
        }
        BlockState belowFrontState = level.getBlockState(frontPos.below());
        // instanceof also covers subclasses of ReinforcedCopperDoorBlock, unlike the block-tag
        // checks in the other mixins.
        if (belowFrontState.getBlock() instanceof ReinforcedCopperDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedCopperDoorGhostCell_copper(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedCopperDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
