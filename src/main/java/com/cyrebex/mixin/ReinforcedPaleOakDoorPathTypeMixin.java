package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedPaleOakDoorBlock;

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
 * Faz mobs com AI reconhecerem a Reinforced Pale Oak Door
 * como PathType.DOOR_WOOD_CLOSED / DOOR_OPEN, em vez do bloqueio genérico.
 *
 * Contexto dos PathTypes:
 *   • DOOR_OPEN        → célula acessível para path porém "porta aberta"
 *   • DOOR_WOOD_CLOSED → célula acessível, porta fechada
 *
 * MÉTODO ALVO: WalkNodeEvaluator.getPathTypeFromState()
 */
@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedPaleOakDoorPathTypeMixin {

    /**
     * Cancela o método alvo e força PathType.DOOR_OPEN ou PathType.DOOR_WOOD_CLOSED
     * especificamente para os blocos de Reinforced Pale Oak Door, usando IS_POWERED
     * como estado de abertura.
     */
    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedPaleOakDoorAsPathableDoor_pale_oak(
            BlockGetter level, BlockPos pos,
            CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) {
            // IS_POWERED is read as open here, not the block's open property. Pathing follows the
            // powered state.
            boolean open = state.getValue(ReinforcedPaleOakDoorBlock.IS_POWERED);
            // Setting a value cancels vanilla classification for this block only; every other
            // block is classified normally.
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
