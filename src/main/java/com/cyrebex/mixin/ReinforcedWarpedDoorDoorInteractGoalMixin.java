/*
 * Makes DoorInteractGoal treat the Reinforced Warped Door as a door that mobs can operate. canUse
 * accepts a door position whenever resolveGhostAwarePos returns a non-null position for it. isOpen
 * and setOpen then read and write the door state at that resolved position instead of running
 * their vanilla bodies.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedWarpedDoorBlock;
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
 * Lets mobs open and close the Reinforced Warped Door like a wooden door.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedWarpedDoorDoorInteractGoalMixin {

    /**
     * The shadowed mob and doorPos fields are the goal's own state: mob supplies the level, and
     * doorPos is the position that gets resolved.
     */
    @Shadow
    protected Mob mob;

    @Shadow
    protected BlockPos doorPos;

    @WrapOperation(
        method = "canUse",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
        )
    )
    private boolean cyrebex$alsoRecognizeReinforcedWarpedDoorAsWoodenDoor_warped_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla wooden doors are answered by the original check, and the resolver runs only when
        // that check returns false; any non-null position counts as a usable door.
        return original.call(level, pos)
                || ReinforcedWarpedDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /**
     * For a resolved door, this reports the open state read at the resolved position rather than
     * at doorPos. Otherwise cir stays unset and vanilla isOpen runs.
     */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedWarpedDoor_warped_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedWarpedDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            cir.setReturnValue(ReinforcedWarpedDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    /**
     * For a resolved door, this opens or closes it through setOpenState at the resolved position,
     * with the mob as the actor, and cancels the vanilla body. Any other door falls through to
     * vanilla.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedWarpedDoor_warped_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedWarpedDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            ReinforcedWarpedDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
