package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedCopperDoorBlock;
import com.cyrebex.block.ReinforcedCopperDoorReach;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hace que {@link net.minecraft.world.item.BucketItem#use} sepa tratar las
 * puertas reforzadas de cobre: en la mitad baja alterna {@code WATERLOGGED}
 * de la puerta; en la mitad alta (la celda fantasma de encima) coloca o
 * retira una fuente de agua.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedCopperDoorBucketUseMixin {
    /** Solo actua con cubo de agua o cubo vacio; si no hay puerta reforzada
     *  implicada, deja correr el flujo vanilla intacto. */
    @Inject(
        method = "use",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cyrebex$handleReinforcedCopperDoorWaterlog_copper(
            Level level,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        // Only a water bucket or an empty bucket is handled here; any other bucket returns at once
        // and the vanilla use runs with no change.
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!bucketHasWater && !bucketIsEmpty) {
            return;
        }

        // Primero el raycast extendido del mod: si apunta a una puerta
        // reforzada, la altura del impacto decide que mitad se trata.
        BlockHitResult hit = ReinforcedCopperDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        // A null hit means the extended raycast found no door, so the code falls through to the
        // vanilla raycast below.
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
                // The height of the hit relative to the door block picks the half. For example, a
                // door at y=64 hit at y=65.3 gives 1.3, which is the upper half (the ghost cell);
                // a hit at y=64.7 gives 0.7, which is the lower half.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_copper(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_copper(level, pos, state, stack, player, hand, cir);
                }
                // Return even when neither handler set a result, so that a door hit by the
                // extended raycast is never checked a second time with the vanilla raycast.
                return;
            }
        }

        // Sin puerta en el raycast extendido: se usa el raycast vanilla del
        // cubo para hallar la posicion donde actuaria.
        ClipContext.Fluid fluidMode = bucketIsEmpty
            ? ClipContext.Fluid.SOURCE_ONLY
            : ClipContext.Fluid.NONE;
        // The empty bucket uses SOURCE_ONLY so the ray can stop on a water source to pick it up.
        // The full bucket uses NONE so the ray passes through fluids, as in vanilla.
        BlockHitResult vanillaHit = ReinforcedCopperDoorItemRaycastAccessorMixin
            .cyrebex$getPlayerPOVHitResult_copper(level, player, fluidMode);
        // A miss or an entity hit has no block position, so vanilla keeps full control.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        // Cubo vacio: el bloque tocado. Cubo lleno: el bloque tocado si es
        // aire o agua; si no, el vecino por la cara tocada.
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // A full bucket pours into the cell it hit only if that cell is air or water.
            // Otherwise it pours into the neighbour cell on the face that was hit, the same cell
            // vanilla would target.
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }
        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            cyrebex$handleBaseWaterlog_copper(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }
        BlockPos belowTarget = targetPos.below();
        // A target cell with a reinforced door below it is that door's ghost cell.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_COPPER_DOOR)) {
            cyrebex$handleGhostCellBucket_copper(level, belowTarget, stack, player, hand, cir);
        }
    }

    /** Alterna {@code WATERLOGGED} de la puerta segun el cubo; el resto de
     *  casos se deja a vanilla. */
    private void cyrebex$handleBaseWaterlog_copper(
            Level level,
            BlockPos pos,
            BlockState state,
            ItemStack stack,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        // Both branches set SUCCESS on client and server alike, but only the server changes the
        // block and the item. This keeps the client from running the vanilla bucket logic.
        boolean waterlogged = state.getValue(ReinforcedCopperDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedCopperDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // In creative mode (instabuild) the item in hand stays the same.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            // Setting a return value cancels the vanilla use. A full bucket on a waterlogged door,
            // or an empty bucket on a dry door, sets nothing, so vanilla still runs for those
            // cases.
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedCopperDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Places or removes a water source in the cell above the door at pos. Any other combination of
     * bucket and cell sets no result.
     */
    private void cyrebex$handleGhostCellBucket_copper(
            Level level,
            BlockPos pos,
            ItemStack stack,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // "Fuente" = hay una fuente de agua en la celda de encima de la puerta.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
            && level.getFluidState(abovePos).isSource();

        // Water is placed only into air. If the cell holds another block or a flowing fluid, this
        // method does nothing and vanilla decides.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            // Coloca una fuente de agua en la celda fantasma.
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            // Retira la fuente de agua de la celda fantasma.
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
        // Cualquier otro caso se deja a vanilla, intacto.
    }
}
