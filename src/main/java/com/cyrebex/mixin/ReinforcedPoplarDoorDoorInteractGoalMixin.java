package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedPoplarDoorBlock;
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
 * Mixin sobre DoorInteractGoal, clase base de OpenDoorGoal (zombie, vindicator, etc.).
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedPoplarDoorDoorInteractGoalMixin {

    /**
     * The mob running the goal; its level is used for every door lookup.
     */
    @Shadow protected Mob mob;

    @Shadow protected BlockPos doorPos;

    /**
     * Además de las puertas de madera vanilla, canUse() reconoce el Reinforced Poplar Door
     * (también a través de su celda superior).
     */
    @WrapOperation(
            method = "canUse",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z")
    )
    private boolean cyrebex$alsoRecognizeReinforcedPoplarDoorAsWoodenDoor(Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla wooden-door check stays first; the extra check also accepts a position in
        // the cell above the door, so mobs treat both as the door.
        return original.call(level, pos)
                || ReinforcedPoplarDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /**
     * Para el Reinforced Poplar Door, el estado abierto se lee con ReinforcedPoplarDoorBlock.isOpen()
     * en lugar de la lógica vanilla.
     */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedPoplarDoor(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        // A null result means the position is not this door, and the vanilla isOpen result is
        // kept.
        BlockPos realPos = ReinforcedPoplarDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            cir.setReturnValue(ReinforcedPoplarDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    /**
     * Para el Reinforced Poplar Door, abre o cierra con ReinforcedPoplarDoorBlock.setOpenState()
     * y se salta la lógica vanilla.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedPoplarDoor(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedPoplarDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            // Cancelling afterwards stops vanilla from also toggling the position as a DoorBlock.
            ReinforcedPoplarDoorBlock.setOpenState(this.mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
