/*
 * Lets the door-interaction goal that mobs use open and close the reinforced emerald door. During
 * canUse, a position counts as a door when vanilla's wooden-door test passes or
 * resolveGhostAwarePos returns a position for it. isOpen and setOpen later resolve the stored
 * doorPos the same way. On a match, they read and change the door through the block's own helpers
 * in place of vanilla's DoorBlock logic.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedEmeraldDoorBlock;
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
public abstract class ReinforcedEmeraldDoorDoorInteractGoalMixin {

    @Shadow protected Mob mob;
    /**
     * Set by the goal in canUse; both injections below resolve it again on every call instead of
     * keeping the resolved position.
     */
    @Shadow protected BlockPos doorPos;

    @WrapOperation(method = "canUse", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean cyrebex$alsoRecognizeReinforcedEmeraldDoorAsWoodenDoor_emerald_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla's test runs first, so real wooden doors never reach the resolver.
        return original.call(level, pos)
                || ReinforcedEmeraldDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedEmeraldDoor_emerald_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedEmeraldDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // Setting the value ends isOpen early, and a null position leaves vanilla's check in
            // place.
            cir.setReturnValue(ReinforcedEmeraldDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedEmeraldDoor_emerald_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedEmeraldDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            ReinforcedEmeraldDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
            // Cancelling stops vanilla setOpen from also acting on the same position.
            ci.cancel();
        }
    }
}
