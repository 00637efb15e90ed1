/*
 * Lets mobs' door-opening AI treat reinforced bamboo doors as wooden doors. canUse accepts a
 * position when vanilla's wooden-door test passes or when
 * ReinforcedBambooDoorBlock.resolveGhostAwarePos finds a door for it. isOpen and setOpen then
 * resolve the goal's stored doorPos the same way and read or change the real door instead of
 * running vanilla logic. In each hook, a position that does not resolve falls through to vanilla.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedBambooDoorBlock;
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
public abstract class ReinforcedBambooDoorDoorInteractGoalMixin {

    /**
     * The mob running the goal; its level is used to resolve the door.
     */
    @Shadow
    protected Mob mob;

    /**
     * The door position chosen by canUse; both later hooks resolve it again instead of treating it
     * as the door's base cell.
     */
    @Shadow
    protected BlockPos doorPos;

    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
            )
    )
    private boolean cyrebex$alsoRecognizeReinforcedBambooDoorAsWoodenDoor_bamboo_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // Vanilla's check runs first, so ordinary wooden doors are unaffected; the extra lookup
        // only widens what counts as a door.
        return original.call(level, pos)
                || ReinforcedBambooDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedBambooDoor_bamboo_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        net.minecraft.core.BlockPos realPos = ReinforcedBambooDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        // A non-null result means the position maps to a reinforced bamboo door; otherwise
        // vanilla's isOpen runs.
        if (realPos != null)
            cir.setReturnValue(ReinforcedBambooDoorBlock.isOpen(level.getBlockState(realPos)));
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedBambooDoor_bamboo_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        net.minecraft.core.BlockPos realPos = ReinforcedBambooDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos != null) {
            ReinforcedBambooDoorBlock.setOpenState(
                    this.mob,
                    level,
                    level.getBlockState(realPos),
                    realPos,
                    open
            );
            // Cancels vanilla setOpen, which would otherwise act on the position as an ordinary
            // door.
            ci.cancel();
        }
    }
}
