package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCrimsonDoorBlock;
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
 * Permite que {@code DoorInteractGoal} reconozca — y abra/cierre — la puerta de madera
 * carmesí reforzada, incluida su ghost cell. Para añadir otra variante, copiar este mixin
 * cambiando el bloque, con el mismo {@code @WrapOperation} y los dos {@code @Inject}.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedCrimsonDoorDoorInteractGoalMixin {

    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    /**
     * @param level nivel donde vive el bloque
     * @param pos   pos del bloque consultado por el goal
     * @return {@code true} si vanilla lo considera puerta de madera o si la pos resuelve a
     *         la reinforced door (bloque base o ghost cell)
     */
    @WrapOperation(
            method = "canUse",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z")
    )
    private boolean cyrebex$alsoRecognizeReinforcedCrimsonDoorAsWoodenDoor_crimson_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Keeps vanilla wooden doors working. A non-null resolve means the position is the door
        // block or its ghost cell.
        return original.call(level, pos) || ReinforcedCrimsonDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /**
     * Reemplaza el check de "¿la puerta ya está abierta?" para reflejar el estado real de la
     * reinforced door.
     */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedCrimsonDoor_crimson_door(CallbackInfoReturnable<Boolean> cir) {
        // For positions that aren't this door, vanilla isOpen runs unchanged.
        Level level = mob.level();
        BlockPos realPos = ReinforcedCrimsonDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            cir.setReturnValue(ReinforcedCrimsonDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    /**
     * Sustituye {@code setOpen(...)} cuando doorPos resuelve como puerta carmesí reforzada,
     * delegando en {@link ReinforcedCrimsonDoorBlock#setOpenState}.
     *
     * @param shouldOpen flag deseado de apertura
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedCrimsonDoor_crimson_door(boolean shouldOpen, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedCrimsonDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // The state is read from the resolved base position, not from doorPos, which may be
            // the ghost cell.
            ReinforcedCrimsonDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, shouldOpen);
            ci.cancel();
        }
    }
}
