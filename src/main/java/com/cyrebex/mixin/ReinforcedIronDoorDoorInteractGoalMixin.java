/*
 * Makes mob door-interaction goals work with the Reinforced Iron Door. The goal's door check, its
 * open test and its open/close action are all redirected through
 * ReinforcedIronDoorBlock.resolveGhostAwarePos. A non-null result from that call is taken as the
 * door's real position, and a null result leaves each vanilla step unchanged. All three hooks read
 * the goal's shadowed mob and doorPos fields.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedIronDoorBlock;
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
 * Permite que los mobs abran/cierren Reinforced Iron Door usando su
 * posición virtual de celda alta como si fuera la inferior (wrapper).
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedIronDoorDoorInteractGoalMixin {

    /**
     * Shadowed from DoorInteractGoal. The mob supplies the level, and doorPos is the position the
     * goal chose, which may be a door's upper cell.
     */
    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    @WrapOperation(
        method = "canUse",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z")
    )
    private boolean cyrebex$alsoRecognizeReinforcedIronDoorAsWoodenDoor_iron_door(
            Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla wooden-door test runs first, so vanilla doors are accepted without
        // consulting the ghost-aware resolver.
        return original.call(level, pos)
                || ReinforcedIronDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedIronDoor_iron_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedIronDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            // The open state is read from the resolved position, so a goal whose doorPos is the
            // upper cell still sees the door's real state.
            cir.setReturnValue(ReinforcedIronDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedIronDoor_iron_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedIronDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            ReinforcedIronDoorBlock.setOpenState(this.mob, level, level.getBlockState(realPos), realPos, open);
            // Cancelling stops vanilla setOpen from running after the door has already been
            // switched through setOpenState.
            ci.cancel();
        }
    }
}
