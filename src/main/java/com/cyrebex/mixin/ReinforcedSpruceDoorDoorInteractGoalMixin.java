/*
 * Lets the mob door-opening goal treat the reinforced spruce door, including the cell above it, as
 * a wooden door. canUse accepts any position that resolveGhostAwarePos resolves. isOpen and
 * setOpen then map the stored doorPos to the resolved door position before reading or changing its
 * open state. Positions that do not resolve fall through to vanilla.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedSpruceDoorBlock;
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
 * Hace que {@link DoorInteractGoal} reconozca la Reinforced Spruce Door
 * (también desde su celda fantasma) como puerta de madera, y que consulte y
 * cambie su estado abierto/cerrado sobre la posición real de la puerta.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedSpruceDoorDoorInteractGoalMixin {

    /**
     * Shadowed goal state: the acting mob and the door position found by canUse, which may be the
     * cell above the door.
     */
    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    @WrapOperation(
            method = "canUse",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z")
    )
    private boolean cyrebex$alsoRecognizeReinforcedSpruceDoorAsWoodenDoor_spruce_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla's wooden-door check runs first; a non-null resolved position also qualifies.
        return original.call(level, pos) || ReinforcedSpruceDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedSpruceDoor_spruce_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedSpruceDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // Reports the open state from the resolved door block, not from the stored position.
            cir.setReturnValue(ReinforcedSpruceDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedSpruceDoor_spruce_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedSpruceDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // Passes the mob as the actor of the change, then cancels so vanilla's DoorBlock path
            // does not also run.
            ReinforcedSpruceDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
