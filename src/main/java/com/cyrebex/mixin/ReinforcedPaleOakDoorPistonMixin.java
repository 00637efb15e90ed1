/*
 * Stops pistons from moving blocks into the air space directly above a ReinforcedPaleOakDoorBlock.
 * resolve is checked at both ends: at HEAD, an extending piston whose front cell is air over such
 * a door fails at once. At RETURN, a successful resolution becomes a failure if any block in
 * toPush would land in air over such a door. Both checks read the resolver's shadowed level,
 * pistonPos, pushDirection, extending and toPush fields.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedPaleOakDoorBlock;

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
 * Faz a célula-fantasma da Reinforced Pale Oak Door bloquear o pistão, impedindo a extensão.
 * Usamos @Shadow para acessar os campos privados level, pistonPos e pushDirection do resolver.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedPaleOakDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedPaleOakDoorGhostCellAsSolid_pale_oak(
            CallbackInfoReturnable<Boolean> cir) {

        // Retracting pistons skip the head check, but the RETURN check below still applies to
        // them.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);

        // A non-air front cell is left to vanilla resolution, and the RETURN check then judges
        // where each pushed block lands.
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());

        if (belowFrontState.getBlock() instanceof ReinforcedPaleOakDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedPaleOakDoorGhostCell_pale_oak(CallbackInfoReturnable<Boolean> cir) {
        // A resolution that already failed needs no further check.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedPaleOakDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
