/*
 * Lets mob door-opening goals treat the Reinforced Mangrove Door like a wooden door. The canUse
 * wrapper widens vanilla's wooden-door check. isOpen and setOpen then map the goal's stored
 * doorPos through resolveGhostAwarePos to a base position and read or change the door state there.
 * When that lookup returns null, both injections do nothing and vanilla runs as usual.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedMangroveDoorBlock;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.DoorInteractGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedMangroveDoorDoorInteractGoalMixin {

    /**
     * Shadowed goal fields: mob supplies the level, and doorPos is the position the goal checked
     * in canUse and later opens or closes.
     */
    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    @WrapOperation(
        method = "canUse",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
        )
    )
    private boolean cyrebex$alsoRecognizeReinforcedMangroveDoorAsWoodenDoor_mangrove_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla check runs first, so the door lookup only happens when vanilla rejects the
        // position and ordinary wooden doors keep their vanilla behaviour.
        return original.call(level, pos) || ReinforcedMangroveDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedMangroveDoor_mangrove_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos basePos = ReinforcedMangroveDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (basePos != null) {
            BlockState blockState = level.getBlockState(basePos);
            // Setting a return value on this cancellable callback skips the rest of vanilla
            // isOpen, so the answer comes only from the mangrove door's own state.
            cir.setReturnValue(ReinforcedMangroveDoorBlock.isOpen(blockState));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedMangroveDoor_mangrove_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos basePos = ReinforcedMangroveDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (basePos != null) {
            BlockState blockState = level.getBlockState(basePos);
            ReinforcedMangroveDoorBlock.setOpenState(mob, level, blockState, basePos, open);
            // Cancelling keeps vanilla setOpen from also acting on this position after
            // setOpenState has already changed the door.
            ci.cancel();
        }
    }
}
