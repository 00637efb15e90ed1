package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedOakDoorBlock;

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
 * Trata la celda de item sobre cada Puerta de Roble Reforzada como un bloque sólido
 * cuando se evalúa si un pistón puede empujar.
 *
 * Hook:
 *   Al inicio (HEAD) de resolve(): si la celda frente al pistón es aire y el bloque
 *   justo debajo de ella es una instancia de {@link ReinforcedOakDoorBlock},
 *   se devuelve false y el pistón no se extiende.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedOakDoorPistonMixin {

    @Shadow private Level      level;
    @Shadow private BlockPos  pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedOakDoorGhostCellAsSolid_oak(CallbackInfoReturnable<Boolean> cir) {
        // Only the single cell directly in front of the piston is checked, not the whole push
        // line.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);

        // Solo nos importa el aire vacío en el frente.
        BlockState frontState = level.getBlockState(frontPos);
        // A non-air cell is left to vanilla resolution. This means an item cell that holds water
        // or a block is not blocked by this hook.
        if (!frontState.isAir()) return;

        // Si la puerta está justo debajo, frontPos es su celda de item.
        BlockState belowFrontState = level.getBlockState(frontPos.below());
        // Using instanceof also matches subclasses of ReinforcedOakDoorBlock, unlike the block-id
        // checks in the other mixins.
        if (belowFrontState.getBlock() instanceof ReinforcedOakDoorBlock) {
            // Returning false makes resolve report the push as impossible, so the piston does not
            // extend.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedOakDoorGhostCell_oak(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedOakDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
