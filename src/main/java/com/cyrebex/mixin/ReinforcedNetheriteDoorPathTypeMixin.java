package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedNetheriteDoorBlock;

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
 * Clasifica las Reinforced Netherite Doors en {@code WalkNodeEvaluator.getPathTypeFromState}
 * como puertas: devolvemos {@code PathType.DOOR_WOOD_CLOSED} o {@code DOOR_OPEN} según
 * su estado, igual que las puertas vanilla.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedNetheriteDoorPathTypeMixin {

    /**
     * El inject en HEAD decide antes de cualquier otra clasificación vanilla.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedNetheriteDoorAsPathableDoor_netherite(BlockGetter level, BlockPos pos,
                                                                           CallbackInfoReturnable<PathType> cir) {
        // Non-door blocks return at once and keep the vanilla classification.
        BlockState state = level.getBlockState(pos);
        if (!state.is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) return;

        // IS_POWERED=true → puerta abierta → DOOR_OPEN
        // IS_POWERED=false → puerta cerrada → DOOR_WOOD_CLOSED
        boolean open = state.getValue(ReinforcedNetheriteDoorBlock.IS_POWERED);
        // Open state is read from IS_POWERED, not OPEN: a powered door is treated as open and mobs
        // may walk through; unpowered counts as a closed wooden door they can open.
        cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
    }
}
