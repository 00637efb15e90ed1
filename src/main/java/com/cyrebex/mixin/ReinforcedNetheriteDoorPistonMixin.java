package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedNetheriteDoorBlock;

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
 * Trata la celda fantasma de una Reinforced Netherite Door como sólida para los pistones.
 *
 * <p>En {@link PistonStructureResolver#resolve()}: si la celda inmediata delante del
 * pistón es aire y justo debajo hay una Reinforced Netherite Door (es decir, es su
 * celda fantasma), el resolve falla y el pistón no se mueve.</p>
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedNetheriteDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    /**
     * A false result makes the piston behave as if the push were blocked, before vanilla looks at
     * any block.
     */
    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedNetheriteDoorGhostCellAsSolid_netherite(CallbackInfoReturnable<Boolean> cir) {
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);
        // Only an air cell in front is checked; a non-air block there leaves the decision to
        // vanilla resolve.
        if (!frontState.isAir()) return;

        BlockState belowFrontState = level.getBlockState(frontPos.below());
        // The instanceof check also catches subclasses of the door block, unlike the tag-style
        // state.is checks elsewhere.
        if (belowFrontState.getBlock() instanceof ReinforcedNetheriteDoorBlock) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedNetheriteDoorGhostCell_netherite(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedNetheriteDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
