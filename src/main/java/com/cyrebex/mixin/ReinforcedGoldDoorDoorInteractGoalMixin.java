package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedGoldDoorBlock;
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
 * <b>Puerta de oro reforzada:</b> haz que los mobs puedan abrir la puerta de oro.
 *
 * Objetivo: {@link DoorInteractGoal}
 * <ul>
 *   <li>En {@code canUse()}, amplía la comprobación de "puerta de madera" para que una celda
 *       de la puerta (base o fantasma) conste como utilizable → añadimos el check supplementario.</li>
 *   <li>Las comprobaciones {@code isOpen()} y {@code setOpen} operan en blockPos →
 *       simplemente los reprogramamos.</li>
 * </ul>
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedGoldDoorDoorInteractGoalMixin {

    @Shadow
    protected Mob  mob;

    @Shadow
    protected BlockPos doorPos;

    /**
     * Redirect the {@code DoorBlock.isWoodenDoor} call so that our custom block also
     * passes.  We do this by checking resolveGhostAwarePos at the same time:
     * if either check passes, the door is treated as valid.
     *
     * This is a {@code @WrapOperation} so we can call the original Vanilla predicate AND ours.
     */
    @WrapOperation(
              method = "canUse",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean cyrebex$alsoRecognizeReinforcedGoldDoorAsWoodenDoor_gold_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla check is kept first so ordinary wooden doors still pass; a non-null
        // resolveGhostAwarePos also makes the door's base or ghost cell count.
        return original.call(level, pos)
                || ReinforcedGoldDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /**
     * {@code isOpen()} — if the door position is a Reinforced Gold Door cell (base or ghost),
     * delegate to our state reader.
     */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedGoldDoor_gold_door(CallbackInfoReturnable<Boolean> cir) {
        // doorPos may point at the ghost cell, so it is resolved to the real door position before
        // the state is read.
        Level     level   = mob.level();
        BlockPos  realPos = ReinforcedGoldDoorBlock.resolveGhostAwarePos(level, doorPos);
        // A null position means no gold door here, and vanilla isOpen runs.
        if (realPos != null) {
            cir.setReturnValue(
                               ReinforcedGoldDoorBlock.isOpen(level.getBlockState(realPos)));
        }
    }

    /**
     * {@code setOpen(boolean)} — toggle our door's open state and cancel the vanilla handling.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedGoldDoor_gold_door(boolean open, CallbackInfo ci) {
        Level     level   = mob.level();
        BlockPos  realPos = ReinforcedGoldDoorBlock.resolveGhostAwarePos(level, doorPos);

        // Cancelling only when a gold door was found keeps vanilla doors working through the
        // original setOpen.
        if (realPos != null) {
            ReinforcedGoldDoorBlock.setOpenState(mob, level,
                    level.getBlockState(realPos), realPos, open);
            ci.cancel();
        }
    }
}
