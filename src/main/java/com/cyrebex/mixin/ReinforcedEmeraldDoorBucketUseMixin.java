/*
 * Lets a water bucket or an empty bucket waterlog and drain the reinforced emerald door, and fill
 * or empty the cell right above it. Bucket use is intercepted at its start. An extended raycast is
 * tried first, and the height of its hit picks either the door's base or the cell above. Failing
 * that, the vanilla eye-line raycast is rerun through the item accessor, and its target cell is
 * chosen the way bucket placement chooses one. Both handlers end vanilla use by setting a return
 * value; when neither of their cases applies they set nothing, and vanilla use runs as usual.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedEmeraldDoorBlock;
import com.cyrebex.block.ReinforcedEmeraldDoorReach;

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

@Mixin(BucketItem.class)
public abstract class ReinforcedEmeraldDoorBucketUseMixin {

    /**
     * Runs before vanilla use; returning without setting a value on cir lets the original method
     * proceed unchanged.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedEmeraldDoorWaterlog_emerald(Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Only the plain water bucket and the empty bucket are handled, so every other bucket
        // passes straight to vanilla.
        if (!bucketHasWater && !bucketIsEmpty) {
            return;
        }

        // A null result skips to the vanilla raycast further down.
        BlockHitResult hit = ReinforcedEmeraldDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
                // A hit one block or more above the door's base lands in the ghost cell above it
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                // Example: for a door based at y=64, a hit at y=65.3 gives 1.3, so the cell above
                // is handled; a hit at y=64.8 gives 0.8, and the base itself is waterlogged or
                // drained.
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_emerald(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_emerald(level, pos, state, stack, player, hand, cir);
                }
                // Returns even when the handler set no value, so a matched door never reaches the
                // second raycast; vanilla use runs instead.
                return;
            }
        }

        // An empty bucket must see water sources to pick them up, while a water bucket looks
        // through fluid to the face it is placed against.
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;
        BlockHitResult vanillaHit = ReinforcedEmeraldDoorItemRaycastAccessorMixin
                .cyrebex$getPlayerPOVHitResult_emerald(level, player, fluidMode);
        // A miss leaves vanilla in charge.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) {
            return;
        }

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // As in vanilla placement, water goes into the hit cell when that cell is air or
            // water, otherwise into the neighbour on the hit face; clicking the top of a block at
            // y=63 targets y=64.
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
            cyrebex$handleBaseWaterlog_emerald(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }
        BlockPos belowTarget = targetPos.below();
        // A target right above a door is that door's upper cell; the door's own position is
        // passed, and the handler works on the cell above it.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_EMERALD_DOOR)) {
            cyrebex$handleGhostCellBucket_emerald(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Toggles WATERLOGGED on the door at pos: it fills only a dry door and drains only a wet one,
     * and in any other case it sets no result.
     */
    private void cyrebex$handleBaseWaterlog_emerald(Level level, BlockPos pos, BlockState state, ItemStack stack,
            Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedEmeraldDoorBlock.WATERLOGGED);
        // In ultra-warm dimensions a water bucket counts as not holding water, so nothing is set
        // here and vanilla use decides the outcome.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Permission is checked at the door with the UP face, whatever face was hit; a refusal
        // returns FAIL, which also blocks vanilla use.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // Only the server changes the block, sound and held item, while the client still
            // returns SUCCESS so both sides report the same result.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedEmeraldDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                // Players with instabuild keep their full bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedEmeraldDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult takes one bucket from a stack of empty buckets and hands
                    // the water bucket over beside it, instead of replacing the whole stack.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Same scheme as the base handler, but applied to the cell above pos, where the water is a
     * real source block and not a block property.
     */
    private void cyrebex$handleGhostCellBucket_emerald(Level level, BlockPos pos, ItemStack stack, Player player,
            InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts, so flowing water above the door can't be picked up.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is placed only into air; any other block, flowing water included, leaves the cell
        // as it is.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
