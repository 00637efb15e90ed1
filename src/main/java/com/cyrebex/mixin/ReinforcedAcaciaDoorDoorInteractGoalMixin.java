/*
 * Lets mobs' door-opening goal treat the reinforced acacia door as a wooden door. canUse accepts
 * any position that ReinforcedAcaciaDoorBlock.resolveGhostAwarePos maps to a door, and isOpen and
 * setOpen then read and change that resolved door instead of running vanilla. Each hook resolves
 * the shadowed doorPos again on every call, and a null resolution keeps vanilla behaviour.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedAcaciaDoorBlock;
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
public abstract class ReinforcedAcaciaDoorDoorInteractGoalMixin {

    @Shadow
    protected Mob mob;

    @Shadow
    protected BlockPos doorPos;

    @WrapOperation(method = "canUse", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean cyrebex$alsoRecognizeReinforcedAcaciaDoorAsWoodenDoor_acacia_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla's wooden-door check runs first, so ordinary wooden doors keep working; the
        // resolver is consulted only when that check says no.
        return original.call(level, pos) || ReinforcedAcaciaDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedAcaciaDoor_acacia_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedAcaciaDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            // The open state is read from the block at the resolved position, which may differ
            // from doorPos itself.
            cir.setReturnValue(ReinforcedAcaciaDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedAcaciaDoor_acacia_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedAcaciaDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            ReinforcedAcaciaDoorBlock.setOpenState(this.mob, level, level.getBlockState(realPos), realPos, open);
            // Cancelling keeps vanilla's setOpen from also acting on doorPos.
            ci.cancel();
        }
    }
}
