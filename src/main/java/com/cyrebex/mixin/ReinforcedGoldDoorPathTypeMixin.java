package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedGoldDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * <b>Puerta de oro reforzada:</b> ajustar {@code getPathTypeFromState} para que los mobs
 * que navegan a pie tomen el bloque puerta de oro como una puerta vanilla
 * {@link PathType#DOOR_WOOD_CLOSED}/{@link PathType#DOOR_OPEN}.
 *
 * BASE CELL: {@code getPathTypeFromState} handles the block at its exact grid position;
 * we intercept there: if the block is a {@link ReinforcedGoldDoorBlock} return
 * {@code DOOR_OPEN} if powered, {@code DOOR_WOOD_CLOSED} otherwise.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedGoldDoorPathTypeMixin {

    /**
     * Returning here skips vanilla classification, so the door's shape never produces a blocked
     * path type.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedGoldDoorAsPathableDoor_gold(
                                                                             BlockGetter level, BlockPos pos,
                                                                             CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);

        // ── Base cell ─────────────────────────────────────────────────────────
        if (state.is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
            // IS_POWERED, not an open property, decides how pathing treats the door; an unpowered
            // door is DOOR_WOOD_CLOSED, which mobs able to open doors can path through.
            boolean open = state.getValue(ReinforcedGoldDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }

    }
}
