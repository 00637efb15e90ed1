package com.cyrebex.mixin;

import com.cyrebex.block.ReinforcedNetheriteDoorBlock;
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
 * Permite que los mobs interactúen con nuestras
 * {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock Reinforced Netherite Doors}
 * usando el mismo flujo que con las puertas de madera vanilla.
 *
 * <p>Estrategia "detección + reenvío":</p>
 * <ol>
 *   <li>{@code canUse} → {@code @WrapOperation} sobre {@code DoorBlock.isWoodenDoor}: si es vanilla
 *       dejamos el comportamiento normal; si no, devolvemos {@code true} cuando el pos
 *       resuelve una Reinforced Netherite Door.</li>
 *   <li>{@code isOpen} → inyección en HEAD con cancelación: leemos el estado abierto
 *       vía {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock#isOpen}.</li>
 *   <li>{@code setOpen} → inyección en HEAD con cancelación: usamos
 *       {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock#setOpenState}.</li>
 * </ol>
 */
@Mixin(DoorInteractGoal.class)
public abstract class ReinforcedNetheriteDoorDoorInteractGoalMixin {

    /** Mob que ejecuta el goal. */
    @Shadow protected Mob mob;

    /** Posición de la puerta objetivo del goal. */
    @Shadow protected BlockPos doorPos;

    /**
     * En {@code canUse} el goal pide {@code DoorBlock.isWoodenDoor(level, doorPos)}.
     * Si la función vanilla devuelve {@code false} pero {@code resolveGhostAwarePos}
     * encuentra una de nuestras puertas, devolvemos {@code true} para que el goal
     * se inicialice.
     */
    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/DoorBlock;isWoodenDoor(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"
            )
    )
    private boolean cyrebex$alsoRecognizeReinforcedNetheriteDoorAsWoodenDoor_netherite_door(Level level, BlockPos pos, Operation<Boolean> original) {
        // The vanilla check runs first, so wooden doors keep their behaviour and the resolver is
        // asked only for other blocks.
        return original.call(level, pos)
                || ReinforcedNetheriteDoorBlock.resolveGhostAwarePos(level, pos) != null;
    }

    /**
     * Para nuestras puertas leemos el estado abierto con
     * {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock#isOpen}. Cancelamos cuando el
     * pos es ghost-resolvable.
     */
    @Inject(method = "isOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$isOpenForReinforcedNetheriteDoor_netherite_door(CallbackInfoReturnable<Boolean> cir) {
        Level level = mob.level();
        // A null result means no reinforced netherite door at or below doorPos, so the vanilla
        // isOpen runs.
        BlockPos realPos = ReinforcedNetheriteDoorBlock.resolveGhostAwarePos(level, doorPos);
        if (realPos == null) return;
        cir.setReturnValue(ReinforcedNetheriteDoorBlock.isOpen(level.getBlockState(realPos)));
    }

    /**
     * Para nuestras puertas cancelamos {@code DoorInteractGoal.setOpen(open)} y escribimos
     * vía {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock#setOpenState}.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void cyrebex$setOpenForReinforcedNetheriteDoor_netherite_door(boolean open, CallbackInfo ci) {
        Level level = mob.level();
        BlockPos realPos = ReinforcedNetheriteDoorBlock.resolveGhostAwarePos(level, doorPos);
        // Only for our doors is vanilla setOpen skipped; for anything else it runs unchanged.
        if (realPos == null) return;
        // The state is re-read at the resolved position, since doorPos may be the ghost cell
        // rather than the door.
        ReinforcedNetheriteDoorBlock.setOpenState(mob, level, level.getBlockState(realPos), realPos, open);
        ci.cancel();
    }
}
