package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedBirchDoorBlock;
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

/**
 * Permite a los mobs reconocer y abrir/cerrar una Reinforced Birch Door, ya sea por el bloque base
 * o vía el fantasma, replicado de la mecánica de spruce. Además de {@code isWoodenDoor}, se acepta
 * cualquier posición que {@code resolveGhostAwarePos} resuelva.
 *
 * <p>Las intrusiones {@code @Inject} solo actúan cuando la posición se resuelve, así que no pisan
 * paths normales de puerta.</p>
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedBirchDoorDoorInteractGoalMixin {

    @Shadow protected Mob mob;
    @Shadow protected BlockPos doorPos;

    /**
     * Mobs treat a position as a wooden door either for vanilla doors or when resolveGhostAwarePos
     * maps it to a Reinforced Birch Door, base or ghost cell.
     */
    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
            )
    )
    private boolean cyrebex$alsoRecognizeReinforcedBirchDoorAsWoodenDoor_birch_door(Level level, BlockPos pos, Operation<Boolean> original) {
        return original.call(level, pos) || ReinforcedBirchDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedBirchDoor_birch_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = this.mob.level();
        // doorPos may be the ghost cell; open state is read from the real door position it
        // resolves to.
        BlockPos realPos = ReinforcedBirchDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        // Unresolved positions keep the vanilla isOpen result.
        if (realPos == null) return;
        BlockState state = level.getBlockState(realPos);
        cir.setReturnValue(ReinforcedBirchDoorBlock.isOpen(state));
    }

    /**
     * Opens or closes through the door block's own setOpenState at the resolved position, then
     * cancels vanilla, which would act on doorPos as a DoorBlock.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedBirchDoor_birch_door(boolean open, CallbackInfo ci) {
        Level level = this.mob.level();
        BlockPos realPos = ReinforcedBirchDoorBlock.resolveGhostAwarePos(level, this.doorPos);
        if (realPos == null) return;
        BlockState state = level.getBlockState(realPos);
        ReinforcedBirchDoorBlock.setOpenState(this.mob, level, state, realPos, open);
        ci.cancel();
    }
}
