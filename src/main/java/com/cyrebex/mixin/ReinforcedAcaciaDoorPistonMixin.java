package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedAcaciaDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin that makes pistons treat the ghost cell above a reinforced acacia door as blocked.
 */
@Mixin(PistonStructureResolver.class)
public class ReinforcedAcaciaDoorPistonMixin {

    @Shadow private Level level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedAcaciaDoorGhostCellAsSolid_acacia(CallbackInfoReturnable<Boolean> cir) {
        BlockPos targetPos = this.pistonPos.relative(this.pushDirection);
        BlockState targetState = this.level.getBlockState(targetPos);

        // Non-air targets are left to vanilla's normal push resolution.
        if (!targetState.isAir()) {
            return;
        }
        BlockState stateBelow = this.level.getBlockState(targetPos.below());
        // An air cell above the door counts as part of the door, so the push fails instead of
        // moving into the cell.
        if (stateBelow.getBlock() instanceof ReinforcedAcaciaDoorBlock) {
            cir.setReturnValue(false);
        }
    }
}
