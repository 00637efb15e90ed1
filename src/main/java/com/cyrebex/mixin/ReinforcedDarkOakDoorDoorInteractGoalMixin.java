/*
 * Makes mob door-opening AI treat the reinforced dark oak door, including its ghost cell, as a
 * wooden door. canUse accepts any position that resolveGhostAwarePos resolves to a door. isOpen
 * and setOpen then read and change the block state at that resolved position instead of at
 * doorPos. When the resolver returns null, all three run vanilla logic.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedDarkOakDoorBlock;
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

@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedDarkOakDoorDoorInteractGoalMixin {

    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
            )
    )
    private boolean cyrebex$alsoRecognizeReinforcedDarkOakDoorAsWoodenDoor_dark_oak_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla check runs first, and the resolver is only asked when vanilla rejects the
        // position.
        return original.call(level, pos)
                || ReinforcedDarkOakDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedDarkOakDoor_dark_oak_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedDarkOakDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // Because the injection is cancellable, setting the return value cancels vanilla
            // isOpen.
            cir.setReturnValue(ReinforcedDarkOakDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedDarkOakDoor_dark_oak_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedDarkOakDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // Cancelling stops vanilla setOpen from also acting on doorPos, which may be the ghost
            // cell rather than the door block.
            ReinforcedDarkOakDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
