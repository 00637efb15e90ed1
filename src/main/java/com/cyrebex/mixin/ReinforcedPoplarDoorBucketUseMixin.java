/*
 * Lets a water bucket or an empty bucket waterlog or drain the Reinforced Poplar Door block
 * itself, or place or pick up a water source in the cell directly above it. The injected use
 * handler first tries the door-aware search from ReinforcedPoplarDoorReach. If that finds nothing,
 * it falls back to vanilla's player view ray through the item invoker. Either path ends in one of
 * two handlers, chosen by whether the target is the door block or the cell above it. A handler
 * that sets a return value cancels vanilla use, and any case it leaves unset lets vanilla bucket
 * logic run as usual.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedPoplarDoorBlock;
import com.cyrebex.block.ReinforcedPoplarDoorReach;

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
 * Permite llenar o vaciar con cubo el Reinforced Poplar Door y la celda que tiene encima.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedPoplarDoorBucketUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedPoplarDoorWaterlog(
            Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        // Any other held item, including lava or other filled buckets, returns early and leaves
        // vanilla use untouched.
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!bucketHasWater && !bucketIsEmpty) return;

        // Double.MAX_VALUE is passed as the distance argument, and a null result sends control to
        // the vanilla ray below.
        BlockHitResult hit = ReinforcedPoplarDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);

            if (state.is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
                // A hit at or above the top of the door's own cell counts as the cell above. For a
                // door at y=64, a hit at y=65.2 gives 1.2 and goes to the ghost-cell handler,
                // while a hit at y=64.7 gives 0.7 and waterlogs the door.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                if (upperHalf) cyrebex$handleGhostCellBucket(level, pos, stack, player, hand, cir);
                else cyrebex$handleBaseWaterlog(level, pos, state, stack, player, hand, cir);
                // Returns even when the handler set no value, so vanilla use then continues for
                // this click.
                return;
            }
        }

        // An empty bucket's ray must stop on source fluids so it can pick them up, while a water
        // bucket's ray ignores fluids and stops at blocks.
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;
        BlockHitResult vanillaHit = ReinforcedPoplarDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_poplar(
                level, player, fluidMode);
        // A miss leaves vanilla use to run.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        // Mirrors where a bucket acts. An empty bucket uses the hit cell. A water bucket uses the
        // hit cell only if it is air or already water, and otherwise the neighbour on the struck
        // face, so clicking the top of a block at y=63 targets y=64.
        BlockPos targetPos = bucketIsEmpty
                ? hitPos
                : ((hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER)
                ? hitPos : hitPos.relative(vanillaHit.getDirection()));

        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
            cyrebex$handleBaseWaterlog(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // A target resting on the door is its ghost cell, so the door position below is passed and
        // the handler works on pos.above().
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_POPLAR_DOOR)) {
            cyrebex$handleGhostCellBucket(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Toggles the door's WATERLOGGED property: a water bucket fills a dry door and an empty bucket
     * drains a waterlogged one. Other combinations, such as a water bucket on an already
     * waterlogged door, set nothing and vanilla use proceeds.
     */
    private void cyrebex$handleBaseWaterlog(
            Level level, BlockPos pos, BlockState state,
            ItemStack stack, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        boolean waterlogged = state.getValue(ReinforcedPoplarDoorBlock.WATERLOGGED);
        // In ultra-warm dimensions a water bucket counts as neither full nor empty, so no branch
        // matches and vanilla use handles it.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Permission is checked before the action is known, so a denied player gets FAIL even when
        // no branch would have applied.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // The client only reports SUCCESS, while the block, sound and held item change on the
            // server.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedPoplarDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS,
                        1.0F, 1.0F);
                // Players with instabuild keep their full bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedPoplarDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS,
                        1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult builds the resulting hand item from the held stack and
                    // the new water bucket.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Applies the same bucket rules as the base handler to the cell above pos, where pos is the
     * door itself.
     */
    private void cyrebex$handleGhostCellBucket(
            Level level, BlockPos pos,
            ItemStack stack, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts, so flowing water above matches neither branch, since it is
        // neither air nor a source.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is placed only into plain air and never replaces another block.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS,
                        1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Pickup removes the source by setting air directly.
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS,
                        1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
