/*
 * Intercepts bucket use before the vanilla handler so that water and empty buckets aimed at a
 * Reinforced Diamond door waterlog or drain the door block, or place or remove a water source in
 * the air cell directly above it. The entry hook first asks ReinforcedDiamondDoorReach for an
 * extended-reach hit. If that finds no door, it falls back to the player's normal view raycast and
 * picks a target cell the way a bucket would. Two helpers apply the change: one toggles
 * WATERLOGGED on the door block, and the other edits the cell above it. Vanilla use is replaced
 * only when a helper sets a return value.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedDiamondDoorBlock;
import com.cyrebex.block.ReinforcedDiamondDoorReach;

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
public abstract class ReinforcedDiamondDoorBucketUseMixin {

    /**
     * Setting a return value on this cancellable callback replaces the vanilla result; returning
     * without one lets vanilla run as usual.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedDiamondDoorWaterlog_diamond(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Any other BucketItem, such as a lava bucket, goes straight to vanilla handling.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // Extended-reach check: if the player is looking at a Reinforced Diamond door,
        // waterlog/drain the half that was hit directly.
        var extendedHit = com.cyrebex.block.ReinforcedDiamondDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        // A null result means there is no extended hit, and the ordinary raycast below is used
        // instead.
        if (extendedHit != null) {
            BlockPos pos = extendedHit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) {
                // The height of the hit above the door's block position picks the half. With the
                // door at y=64, a hit at y=65.3 gives 1.3, so the cell above is handled; a hit at
                // y=64.8 gives 0.8, so the door block itself is handled.
                boolean upperHalf = (extendedHit.getLocation().y - pos.getY()) >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_diamond(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_diamond(level, pos, state, stack, player, hand, cir);
                }
                // Returns even when the helper set nothing, so a door found here never reaches the
                // raycast path below.
                return;
            }
        }

        // An empty bucket stops on a water source so it can pick one up. A water bucket ignores
        // fluids so the ray reaches the block behind them.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        BlockHitResult hit = ReinforcedDiamondDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_diamond(level,
                player, fluidMode);
        // On a miss, no value is set and vanilla handles the use.
        if (hit.getType() != HitResult.Type.BLOCK) return;

        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);

        // An empty bucket targets the hit block; a water bucket targets the hit block if it is
        // air or water, otherwise the neighbouring cell on the hit face.
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = pos;
        } else {
            boolean replaceableHere = state.isAir()
                    || level.getFluidState(pos).getType() == Fluids.WATER;
            // Clicking the top face of stone at (0,63,0) targets (0,64,0); clicking air or water
            // keeps the hit position itself.
            targetPos = replaceableHere ? pos : pos.relative(hit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);

        if (targetState.is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) {
            cyrebex$handleBaseWaterlog_diamond(level, targetPos, targetState, stack, player, hand, cir);
        } else {
            // A target that is not the door counts as the door's upper cell only when the door
            // sits directly below it; otherwise nothing is set and vanilla runs.
            BlockPos below = targetPos.below();
            if (level.getBlockState(below).is(CyreBexMod.REINFORCED_DIAMOND_DOOR)) {
                cyrebex$handleGhostCellBucket_diamond(level, below, stack, player, hand, cir);
            }
        }
    }

    /**
     * Toggles WATERLOGGED on the door block itself. Only an empty-into-dry or drain-from-wet
     * combination sets a result.
     */
    private void cyrebex$handleBaseWaterlog_diamond(Level level, BlockPos basePos, BlockState baseState, ItemStack stack, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = baseState.getValue(ReinforcedDiamondDoorBlock.WATERLOGGED);
        // In an ultraWarm dimension a water bucket counts as neither water nor empty, so no branch
        // matches and vanilla handles the use.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // A position the player may not modify yields FAIL, which also cancels the vanilla use.
        if (!level.mayInteract(player, basePos) || !player.mayUseItemAt(basePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // Only the server changes the block, plays the sound and swaps the held item; both
            // sides return SUCCESS.
            if (!level.isClientSide()) {
                level.setBlock(basePos, baseState.setValue(ReinforcedDiamondDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, basePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Players with instabuild keep their water bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(basePos, baseState.setValue(ReinforcedDiamondDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, basePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult builds the new hand stack from the held empty-bucket
                    // stack and the filled water bucket.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * lowerPos is the door block, and every change happens in the cell directly above it.
     */
    private void cyrebex$handleGhostCellBucket_diamond(Level level, BlockPos lowerPos, ItemStack stack, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos upperPos = lowerPos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, upperPos) || !player.mayUseItemAt(upperPos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts. Flowing water above can't be drained, and since it isn't air
        // it can't be filled either.
        boolean hasWaterSourceAbove = level.getFluidState(upperPos).getType() == Fluids.WATER && level.getFluidState(upperPos).isSource();

        // Filling needs the upper cell to be air, so any block there leaves the use to vanilla.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(upperPos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(upperPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, upperPos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                level.setBlock(upperPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, upperPos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
