/*
 * Intercepts bucket use so that a water bucket or an empty bucket aimed at the Reinforced Warped
 * Door either toggles the door's waterlogged state or fills or drains the cell directly above it.
 * The injected use handler picks a target and hands it to one of two helpers. Each helper checks
 * build permission, applies the change on the server only and sets the callback result. Setting a
 * result ends the vanilla use call, while leaving it unset lets vanilla continue. The base helper
 * edits the door's WATERLOGGED property, and the ghost-cell helper places or removes a water
 * source block one cell up.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedWarpedDoorBlock;
import com.cyrebex.block.ReinforcedWarpedDoorReach;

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
 * Waterlogging interactivo de la Reinforced Warped Door via cubeta de agua.
 *
 * Este mixin intercepta use en HEAD:
 * 1. Primero intenta encontrar la puerta via rayo extendido de reach
 * 2. Si la encuentra, resuelve directamente cada branch (base vs fantasma) y
 *    ejecuta la logica de waterlog solo sobre el bloque que contiene el hit.
 * 3. Si no la encuentra, usa el raycast vanilla y solo actua cuando el target
 *    efectivo es la puerta o su celda fantasma, replicando la logica de
 *    waterlog anclada ahi.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedWarpedDoorBucketUseMixin {

    /**
     * Runs before vanilla use, and every exit that leaves cir unset falls through to the normal
     * bucket behavior.
     */
    @Inject(
        method = "use",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cyrebex$handleReinforcedWarpedDoorWaterlog_warped(Level level, Player player, InteractionHand hand,
                                                            CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);

        // Only a water bucket or an empty bucket is handled, and any other bucket item returns
        // here untouched.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // The extended-reach ray is tried first, and a null result or a block other than the door
        // drops to the vanilla raycast below.
        BlockHitResult hit = ReinforcedWarpedDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
                // A hit at least one block above the door's base belongs to the cell above it:
                // with the door at y=64, a hit at y=65.3 gives 1.3 and goes to the ghost-cell
                // helper, while y=64.7 gives 0.7 and goes to the base helper.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_warped(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_warped(level, pos, state, stack, player, hand, cir);
                }
                // Returns even when the helper set no result, so the vanilla-raycast path below is
                // skipped and plain vanilla use runs.
                return;
            }
        }

        // Cae al raycast vanilla normal (excepto para cubetas vacías, que necesitan anclar el target al fluido de agua)
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        // SOURCE_ONLY lets an empty bucket's ray stop on a water source block, while NONE lets a
        // water bucket's ray pass through fluids to the block behind.
        BlockHitResult vanillaHit = ReinforcedWarpedDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_warped(level, player, fluidMode);

        // Anything but a block hit is left to vanilla.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        BlockPos targetPos;
        // An empty bucket acts on the exact cell the ray hit.
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // Like vanilla placement, a water bucket acts on the hit cell only when it is air or
            // holds water, and otherwise on the neighbor across the clicked face; for example,
            // clicking the top of a block at (0,63,0) targets (0,64,0).
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);

        // A door at the target goes straight to the base helper.
        if (targetState.is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
            cyrebex$handleBaseWaterlog_warped(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // A target whose lower neighbor is the door is the door's ghost cell, so the helper
        // receives the door's position and works one block up.
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_WARPED_DOOR)) {
            cyrebex$handleGhostCellBucket_warped(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Sets FAIL when the player may not interact or build at pos. Otherwise only the two
     * state-changing combinations set SUCCESS, and a water bucket on an already waterlogged door
     * or an empty bucket on a dry one leaves cir unset.
     */
    private void cyrebex$handleBaseWaterlog_warped(Level level, BlockPos pos, BlockState state, ItemStack stack, Player player,
                                        InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedWarpedDoorBlock.WATERLOGGED);
        // In an ultraWarm dimension a water bucket counts as not holding water, so it never
        // waterlogs the door here.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // The block change, the sound and the bucket swap happen on the server only, while the
            // client just returns SUCCESS.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedWarpedDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Players with instabuild keep their water bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedWarpedDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    // ItemUtils.createFilledResult produces the hand's new stack from the held
                    // empty bucket and the water bucket, instead of a plain replacement.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Takes the door's base position and works on abovePos, so permission is checked for that cell
     * and not for the door.
     */
    private void cyrebex$handleGhostCellBucket_warped(Level level, BlockPos pos, ItemStack stack, Player player,
                                     InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts, so flowing water above the door is never picked up.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
            && level.getFluidState(abovePos).isSource();

        // Water is placed only into an air cell; a non-air cell leaves cir unset and vanilla use
        // handles it.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Picking up the water replaces the source with air.
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
