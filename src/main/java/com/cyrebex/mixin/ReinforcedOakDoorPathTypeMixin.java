package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedOakDoorBlock;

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
 * Etiqueta explícitamente el bloque de la Puerta de Roble Reforzada como una puerta
 * pathfindable antes de la clasificación vanilla.
 *
 * Con esto, los mobs que pueden abrir puertas pathfindan a través de la puerta
 * y luego ejecutan {@code DoorInteractGoal} para abrir/cerrar.
 *
 *   - {@code IS_POWERED == true}  -> {@code PathType.DOOR_OPEN}
 *   - {@code IS_POWERED == false} -> {@code PathType.DOOR_WOOD_CLOSED}
 *
 * Esto solo afecta a la clasificación de pathfinding.
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedOakDoorPathTypeMixin {

    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedOakDoorAsPathableDoor_oak(
            BlockGetter level,
            BlockPos pos,
            CallbackInfoReturnable<PathType> cir
    ) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_OAK_DOOR)) {
            // IS_POWERED is read as the open flag for this door, not a separate OPEN property. A
            // closed door is classed as a closed wooden door so that mobs able to open doors will
            // route through it.
            boolean open = state.getValue(ReinforcedOakDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
