/*
 * Lets the mob door-interaction goal treat Reinforced Diamond doors like wooden doors. canUse
 * accepts a position when the vanilla wooden-door test passes or when
 * ReinforcedDiamondDoorBlock.resolveGhostAwarePos returns a position for it. isOpen and setOpen
 * resolve the goal's doorPos the same way and read or change the door state at the resolved
 * position. Vanilla behaviour is replaced only when a position is resolved.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedDiamondDoorBlock;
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
public abstract class ReinforcedDiamondDoorDoorInteractGoalMixin {
    @Shadow
    protected Mob mob;

    @Shadow
    protected BlockPos doorPos;

    /**
     * Wrapping keeps the vanilla check, so ordinary wooden doors still qualify; any non-null
     * resolved position counts as a door too.
     */
    @WrapOperation(method = "canUse", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean cyrebex$alsoRecognizeReinforcedDiamondDoorAsWoodenDoor_diamond_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // la puerta reforzada cuenta como puerta de madera para los mobs
        return original.call(level, pos) || ReinforcedDiamondDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedDiamondDoor_diamond_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedDiamondDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        // A null result means doorPos is not one of these doors, so the vanilla isOpen result
        // stands.
        if (realPos != null) {
            // leer el estado real de la puerta
            cir.setReturnValue(ReinforcedDiamondDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedDiamondDoor_diamond_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedDiamondDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            ReinforcedDiamondDoorBlock.setOpenState(this.mob, level, level.getBlockState(realPos), realPos, open);
            // Cancelling keeps the vanilla setOpen from also running after the door state has been
            // set here.
            ci.cancel();
        }
    }
}
