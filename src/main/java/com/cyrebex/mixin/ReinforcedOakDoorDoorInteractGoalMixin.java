package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedOakDoorBlock;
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
 * Permite que DoorInteractGoal interactue con la puerta de Roble Reforzada
 * (los mobs que pueden abrir puertas pueden abrirla).
 *
 * canUse: ademas de DoorBlock.isWoodenDoor(), se acepta cualquier posicion que
 * ReinforcedOakDoorBlock.resolveGhostAwarePos() resuelva a una puerta de Roble Reforzada.
 *
 * isOpen / setOpen: se interceptan y se aplican sobre el estado real de la puerta
 * en la posicion resuelta.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedOakDoorDoorInteractGoalMixin {

    @Shadow
    protected Mob mob;
    @Shadow
    protected BlockPos doorPos;

    @WrapOperation(
            method = "canUse",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z")
    )
    private boolean cyrebex$alsoRecognizeReinforcedOakDoorAsWoodenDoor_oak_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla wooden doors keep working. The reinforced door is accepted whenever the
        // ghost-aware resolution finds one, whether doorPos is the door itself or its item cell.
        return original.call(level, pos)
                || ReinforcedOakDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /**
     * This replaces vanilla's DoorBlock-based open check, which would not read this door's state.
     * Other doors fall through to vanilla.
     */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedOakDoor_oak_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedOakDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            cir.setReturnValue(ReinforcedOakDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    /**
     * The cancel happens only when a reinforced door resolves, so vanilla setOpen never runs on a
     * block it cannot handle.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedOakDoor_oak_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedOakDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            // The state is re-read at the resolved position, because doorPos may point to the item
            // cell rather than the door block.
            ReinforcedOakDoorBlock.setOpenState(
                    this.mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
