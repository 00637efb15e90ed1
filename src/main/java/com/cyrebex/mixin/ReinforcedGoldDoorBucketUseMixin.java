/*
 * Intercepts bucket use so that water buckets and empty buckets work on a reinforced gold door,
 * which occupies its own cell plus a ghost cell directly above it. The use handler first tries the
 * extended ray-trace from ReinforcedGoldDoorReach. It then falls back to the vanilla point-of-view
 * ray-trace exposed by the invoker mixin. Either way it resolves the click to the door's base cell
 * or to the cell above it. The base helper toggles the door's WATERLOGGED property, while the
 * ghost helper places or removes a real water source block in the cell above. Whenever no helper
 * sets a result, vanilla bucket behaviour runs unchanged.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedGoldDoorBlock;
import com.cyrebex.block.ReinforcedGoldDoorReach;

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
 * Inyección en {@link BucketItem#use} para manejar el agua en todas las celdas lógicas
 * de {@link ReinforcedGoldDoorBlock}.
 *
 * <ul>
 *   <li><b>Cubo de agua</b> sobre la PARTE INFERIOR → wateriza el bloque;
 *       sobre la PARTE SUPERIOR → coloca agua en pos+1.</li>
 *   <li><b>Cubo vacío</b> sobre la parte inferior → extrae;
 *       sobre la superior → CONSUME la agua de pos+1.</li>
 * </ul>
 *
 * <p>Si el ray-trace extendido no encuentra la puerta, se usa
 * {@link ReinforcedGoldDoorItemRaycastAccessorMixin#cyrebex$getPlayerPOVHitResult_gold}
 * para localizar la celda objetivo.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedGoldDoorBucketUseMixin {

    /**
     * Runs before vanilla use. The callback is cancelled only when a result is set, so every early
     * return below hands control back to vanilla bucket handling.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedGoldDoorWaterlog_gold(
                                                              Level level, Player player, InteractionHand hand,
                                                              CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Any item other than the plain water bucket and the empty bucket leaves here untouched.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // ── Paso 1: ray-trace extendido ───────────────────────────────────────
        // maxDist = Double.MAX_VALUE → sin límite de distancia propio.
        BlockHitResult hit = ReinforcedGoldDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        // A null hit means the extended trace found nothing, so the vanilla trace below is tried.
        // A hit on a block that is not the door also falls through to it.
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
                // y local dentro del bloque base → 0.0–1.0 = parte inferior; ≥1.0 = parte superior
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                // Example: with the door at y=64, a hit at y=65.3 gives 1.3, so the ghost cell at
                // y=65 is handled. A hit at y=64.8 gives 0.8, so the base is handled.
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_gold(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_gold(level, pos, state, stack, player, hand, cir);
                }
                // This returns even when the helper set no result, for instance a water bucket on
                // an already waterlogged door. The fallback trace is then skipped and vanilla use
                // runs.
                return;
            }
        }

        // ── Paso 2: ray-trace vanilla ─────────────────────────────────────────
        // Usado cuando findExtendedHit no encontró la puerta.
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;

        // Empty buckets trace to source fluid, so they can hit the water standing in the ghost
        // cell. Water buckets ignore fluids and stop at blocks.
        BlockHitResult vanillaHit = ReinforcedGoldDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_gold(level, player, fluidMode);
        // A MISS leaves the use to vanilla.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        // targetPos: dónde se encuentra el bloque que maneja el evento
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;  // los cubos vacíos sólo pueden recoger fuentes de agua
        } else {
            // This follows where a water bucket would pour: into the hit cell when it is air or
            // water, otherwise into the neighbour on the clicked face. Example: clicking the top
            // face of stone at y=63 targets y=64. That cell may be the door itself, or the ghost
            // cell of a door standing at y=63.
            boolean replaceableHere = hitState.isAir()
                    || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);
        // A door at the target means its own cell is to be waterlogged or drained.
        if (targetState.is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
            cyrebex$handleBaseWaterlog_gold(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // El targetPos es la celda fantasma encima del bloque base: pos+1.
        BlockPos belowTarget = targetPos.below();
        // A door one block below means the target is its ghost cell, so the helper gets the door
        // position and works on the cell above it. Otherwise nothing is set and vanilla runs.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_GOLD_DOOR)) {
            cyrebex$handleGhostCellBucket_gold(level, belowTarget, stack, player, hand, cir);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void cyrebex$handleBaseWaterlog_gold(
                                                Level level, BlockPos pos, BlockState state, ItemStack stack,
                                                Player player, InteractionHand hand,
                                                CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedGoldDoorBlock.WATERLOGGED);
        // In an ultraWarm dimension the water bucket counts as not holding water. Neither branch
        // then matches, and vanilla use decides the outcome.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Permission is checked before either branch, and FAIL cancels the vanilla use as well.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // World and inventory changes happen only on the server; the client side just reports
            // SUCCESS.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedGoldDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                // A null player makes the sound play for everyone nearby, the user included.
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY,
                        SoundSource.BLOCKS, 1.0f, 1.0f);
                // Players with instabuild keep the full water bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedGoldDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL,
                        SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult handles stacked empty buckets: one bucket is used, and
                    // the water bucket goes to the inventory instead of replacing the whole stack.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    private void cyrebex$handleGhostCellBucket_gold(
                                                   Level level, BlockPos pos, ItemStack stack,
                                                   Player player, InteractionHand hand,
                                                   CallbackInfoReturnable<InteractionResult> cir) {
        // pos is the door's base cell; every check and change in this helper applies to the ghost
        // cell above it.
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Permission is checked against the ghost cell, not against the door.
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts. Flowing water in the cell cannot be picked up, and since it
        // is not air it also prevents placing.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is placed only into an empty cell; any block there leaves the result unset.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                // A real source block is placed here, unlike the base cell, which only flips
                // WATERLOGGED.
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY,
                        SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Draining replaces the source with air.
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL,
                        SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
