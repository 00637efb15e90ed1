package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedCrimsonDoorBlock;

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
 * Clasifica la puerta de madera carmesí reforzada como {@link PathType#DOOR_WOOD_CLOSED}
 * o {@link PathType#DOOR_OPEN} según IS_POWERED, para que el pathfinding de los mobs la
 * trate como una puerta de madera normal.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedCrimsonDoorPathTypeMixin {

    /**
     * Other blocks fall through to vanilla classification.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedCrimsonDoorAsPathableDoor_crimson(BlockGetter level, BlockPos pos,
                                                                        CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            // The open flag here is IS_POWERED, the block's own property, not the vanilla door
            // OPEN property.
            boolean open = state.getValue(ReinforcedCrimsonDoorBlock.IS_POWERED);
            // The closed state is reported as the wooden kind, so mobs that can open wooden doors
            // plan routes through it.
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
