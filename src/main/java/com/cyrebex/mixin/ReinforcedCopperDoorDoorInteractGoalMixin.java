package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCopperDoorBlock;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.DoorInteractGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hace que los objetivos de IA que abren/cierran puertas traten la
 * {@code reinforced_copper_door} (incluida su celda fantasma) como una puerta
 * de madera, leyendo y escribiendo el estado sobre la posicion real de la
 * puerta.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedCopperDoorDoorInteractGoalMixin {
    /**
     * These fields are shadowed from DoorInteractGoal; doorPos may point at the ghost cell rather
     * than at the door itself.
     */
    @Shadow
    protected Mob mob;

    @Shadow
    protected BlockPos doorPos;

    /**
     * Without this redirect canUse would reject the reinforced door, and isOpen and setOpen would
     * never be reached for it.
     */
    @WrapOperation(
        method = "canUse",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor"
                + "(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
        )
    )
    private boolean cyrebex$alsoRecognizeReinforcedCopperDoorAsWoodenDoor_copper_door(
        Level level,
        BlockPos pos,
        Operation<Boolean> original
    ) {
        // Ademas de las puertas de madera, acepta cualquier posicion que
        // resuelva a una puerta reforzada.
        return original.call(level, pos)
            || ReinforcedCopperDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /** Devuelve si la puerta reforzada real (si la hay) esta abierta. */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedCopperDoor_copper_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        // A null result means doorPos does not resolve to a reinforced door, so the vanilla isOpen
        // result stands.
        BlockPos realPos = ReinforcedCopperDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            cir.setReturnValue(ReinforcedCopperDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    /** Abre/cierra la puerta reforzada real con
     *  {@link ReinforcedCopperDoorBlock#setOpenState} y cancela el vanilla;
     *  si no es una puerta reforzada, el vanilla se ejecuta igual. */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedCopperDoor_copper_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedCopperDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            // The new state is written at the real door position. doorPos alone could be the ghost
            // cell, which holds no door state.
            ReinforcedCopperDoorBlock.setOpenState(this.mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
