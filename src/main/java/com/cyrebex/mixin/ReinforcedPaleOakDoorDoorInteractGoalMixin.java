/*
 * Lets mobs that use the vanilla door-interaction goal recognize and operate the Reinforced Pale
 * Oak Door through ReinforcedPaleOakDoorBlock.resolveGhostAwarePos. The canUse wrapper accepts a
 * position once that resolver returns non-null. isOpen and setOpen then resolve the goal's doorPos
 * the same way and read or change the door state at the resolved position. When the resolver
 * returns null, each hook leaves vanilla behaviour as it is.
 */
package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedPaleOakDoorBlock;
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
 * Mixin na DoorInteractGoal para que as mobs que usam esse objetivo tratem
 * a ghost-cell acima da metade inferior da Reinforced Pale Oak Door como a porta real,
 * abrindo/fechando a metade inferior corretamente.
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedPaleOakDoorDoorInteractGoalMixin {

    /**
     * The mob supplies the level. doorPos is the position the goal acts on, and it always goes
     * through the resolver rather than being used directly.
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
    private boolean cyrebex$alsoRecognizeReinforcedPaleOakDoorAsWoodenDoor_pale_oak_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla check runs first and short-circuits, so the resolver is only consulted for
        // positions that isWoodenDoor rejects.
        return original.call(level, pos)
                || ReinforcedPaleOakDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedPaleOakDoor_pale_oak_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedPaleOakDoorBlock.resolveGhostAwarePos(level, doorPos);
        // Only a resolved door overrides the answer. With null the return value stays unset and
        // vanilla isOpen runs on doorPos.
        if (realPos != null) {
            cir.setReturnValue(ReinforcedPaleOakDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedPaleOakDoor_pale_oak_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedPaleOakDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos != null) {
            ReinforcedPaleOakDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
            // Cancel after the custom open or close so that vanilla setOpen does not also run for
            // this position.
            ci.cancel();
        }
    }
}
