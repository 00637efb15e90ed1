/*
 * Keeps pistons from moving anything into the empty cell above a reinforced bamboo door. Two hooks
 * wrap PistonStructureResolver.resolve. The head hook refuses an extension whose front cell is
 * that empty cell. The return hook scans the blocks vanilla decided to move and fails the resolve
 * if any would land there. Both read the resolver's shadowed fields.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedBambooDoorBlock;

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
public class ReinforcedBambooDoorPistonMixin {

    @Shadow private Level  level;
    @Shadow private BlockPos pistonPos;
    @Shadow private Direction pushDirection;
    @Shadow @Final private boolean extending;
    @Shadow @Final private List<BlockPos> toPush;

    @Inject(method = "resolve", at = @At("HEAD"), cancellable = true)
    private void cyrebex$treatReinforcedBambooDoorGhostCellAsSolid_bamboo(CallbackInfoReturnable<Boolean> cir) {
        // Only extension is checked at the head; retraction is covered by the return hook alone.
        if (!extending) return;
        BlockPos frontPos = pistonPos.relative(pushDirection);
        BlockState frontState = level.getBlockState(frontPos);

        // A non-air front block is left to vanilla, and the return hook then checks the resulting
        // push list.
        if (!frontState.isAir()) return;

        // An empty cell directly above the door is its ghost cell and cannot be pushed into
        BlockPos belowFrontPos = frontPos.below();
        BlockState belowFrontState = level.getBlockState(belowFrontPos);

        // Returning false at the head skips vanilla resolve entirely, so the piston cannot extend.
        if (belowFrontState.getBlock() instanceof ReinforcedBambooDoorBlock)
            cir.setReturnValue(false);
    }

    @Inject(method = "resolve", at = @At("RETURN"), cancellable = true)
    private void cyrebex$blockMoveIntoReinforcedBambooDoorGhostCell_bamboo(CallbackInfoReturnable<Boolean> cir) {
        // A vanilla failure stays a failure; only successful resolves can be vetoed.
        if (!cir.getReturnValueZ()) {
            return;
        }
        for (BlockPos pos : toPush) {
            BlockPos targetPos = pos.relative(pushDirection);
            // One air destination above a door fails the whole move: a block at (0,65,0) pushed
            // east lands at (1,65,0), which fails if (1,64,0) holds the door.
            if (level.getBlockState(targetPos).isAir()
                    && level.getBlockState(targetPos.below()).getBlock() instanceof ReinforcedBambooDoorBlock) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
