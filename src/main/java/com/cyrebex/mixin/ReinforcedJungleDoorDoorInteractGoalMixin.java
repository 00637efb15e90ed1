/*
 * Lets the mob door-interaction goal treat a Reinforced Jungle Door like a wooden door, whether it
 * is reached at its own cell or through the cell above it. canUse accepts a position when vanilla
 * calls it a wooden door or resolveGhostAwarePos finds a door for it. isOpen and setOpen resolve
 * the stored doorPos the same way and read or change the door's real state, falling back to
 * vanilla when nothing resolves.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedJungleDoorBlock;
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
 * Permite que la IA de los mobs reconozca, consulte y abra/cierre las
 * Reinforced Jungle Doors (incluida su ghost cell) como si fueran puertas de madera.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedJungleDoorDoorInteractGoalMixin {

    @Shadow
    protected Mob mob;
    @Shadow
    protected BlockPos doorPos;

    @WrapOperation(method = "canUse", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean cyrebex$alsoRecognizeReinforcedJungleDoorAsWoodenDoor_jungle_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla's answer comes first, so a wooden door never reaches the resolve call.
        return original.call(level, pos)
                || ReinforcedJungleDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedJungleDoor_jungle_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedJungleDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        // A null result means doorPos is not this door, so vanilla isOpen runs.
        if (realPos == null) return;
        cir.setReturnValue(ReinforcedJungleDoorBlock.isOpen(level.getBlockState(realPos)));
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedJungleDoor_jungle_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedJungleDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos == null) return;
        ReinforcedJungleDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
        // Cancelling keeps vanilla setOpen from also running for the same position.
        ci.cancel();
    }
}
