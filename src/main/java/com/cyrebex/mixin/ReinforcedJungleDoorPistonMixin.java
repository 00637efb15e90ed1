/*
 * Keeps pistons from moving anything into the air cell above a Reinforced Jungle Door. Two hooks
 * on resolve share the shadowed resolver state. The HEAD hook fails an extension whose head would
 * enter that cell, and the RETURN hook fails any successful resolve whose pushed blocks would land
 * in it.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedJungleDoorBlock;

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
public class ReinforcedJungleDoorPistonMixin {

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

    // Un pistón no puede empujar hacia la ghost cell (aire) sobre una Reinforced Jungle Door.
    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedJungleDoorGhostCellAsSolid_jungle(CallbackInfoReturnable<Boolean> cir) {
        // Retraction skips this head check, while the RETURN hook applies whatever the value of
        // extending.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // A front cell that is not air is left to vanilla resolve and the RETURN check over
        // toPush.
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());
        if (belowFrontState.getBlock() instanceof ReinforcedJungleDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedJungleDoorGhostCell_jungle(CallbackInfoReturnable<Boolean> cir) {
        // A failed resolve stays failed, and only a success can be turned into failure.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            // Each block's destination is one step along pushDirection, and a single air
            // destination with the door below it rejects the whole move.
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedJungleDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
