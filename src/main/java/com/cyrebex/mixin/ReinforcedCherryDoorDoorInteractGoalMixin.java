/*
 * Lets the vanilla door-opening AI goal work with the Reinforced Cherry Door. canUse accepts a
 * position when vanilla sees a wooden door there or when
 * ReinforcedCherryDoorBlock.resolveGhostAwarePos returns a position for it. isOpen and setOpen
 * resolve the goal's stored doorPos the same way and, when it resolves, read or change the door
 * there instead of running vanilla. A null result leaves each method fully vanilla.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedCherryDoorBlock;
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
public abstract class ReinforcedCherryDoorDoorInteractGoalMixin {

    /**
     * doorPos may point at the door's base or at the cell above it, so both handlers resolve it
     * before use.
     */
    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    // Mobs also treat the Reinforced Cherry Door (base or ghost cell) as a wooden door.
    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
            )
    )
    private boolean cyrebex$alsoRecognizeReinforcedCherryDoorAsWoodenDoor_cherry_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // The || short-circuits, so the door lookup only runs when vanilla rejects the position.
        return original.call(level, pos)
                || ReinforcedCherryDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    // Open state is read from the door's real position.
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedCherryDoor_cherry_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedCherryDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // The state is read at the resolved position rather than at doorPos, so a goal aimed
            // at the upper cell still sees the base's open state.
            cir.setReturnValue(ReinforcedCherryDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    // Opening and closing goes through the door block instead of the vanilla DoorBlock.
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedCherryDoor_cherry_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedCherryDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            // The mob is passed as the actor that opens or closes the door.
            ReinforcedCherryDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
            ci.cancel(); // skip the vanilla behaviour
        }
    }
}
