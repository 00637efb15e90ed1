package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedMangroveDoorBlock;
import com.cyrebex.block.ReinforcedMangroveDoorReach;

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
 * Handles water and empty buckets used on a Reinforced Mangrove Door, injected at the head of
 * {@link net.minecraft.world.item.BucketItem#use}. Two actions are supported: toggling the
 * door's waterlogged state (base cell) and placing or picking up a water source in the ghost
 * cell above the door. Any other target falls through to vanilla untouched.
 *
 * <p><b>Hit paths.</b> (1) The extended ray hits the door, either its base cell or its ghost
 * cell. (2) Otherwise the vanilla POV raycast is used ({@code SOURCE_ONLY} for an empty bucket,
 * {@code NONE} for a water bucket); for a water bucket the target is nudged to the neighbor
 * cell like vanilla does, then the door or the ghost cell below-adjacent is dispatched.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedMangroveDoorBucketUseMixin {

    /**
     * Runs before vanilla bucket logic; setting a return value on cir cancels vanilla, and
     * returning without one leaves the use to vanilla unchanged.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedMangroveDoorWaterlog_mangrove(
            Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Only plain water buckets and empty buckets are handled here; lava or other buckets
        // always reach vanilla.
        if (!bucketHasWater && !bucketIsEmpty)
            return;

        // Case 1: extended ray hits the door; a hit at Y >= 1 above the base is the ghost cell.
        BlockHitResult hit = ReinforcedMangroveDoorReach.findExtendedHit(
                level, player, Double.MAX_VALUE);

        // A null result means the extended ray found no door, so the vanilla raycast path below is
        // tried.
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
                // The fractional height of the hit point decides the cell: a hit 1.4 above the
                // base Y is in the ghost cell, while 0.7 is in the base cell.
                boolean hitGhostCell = hit.getLocation().y - pos.getY() >= 1.0;
                if (hitGhostCell) {
                    cyrebex$handleGhostCellBucket_mangrove(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_mangrove(level, pos, state, stack, player, hand, cir);
                }
                // Once the door was hit, vanilla never runs its own raycast, even if neither
                // handler set a result.
                return;
            }
        }

        // Case 2: vanilla POV raycast; an empty bucket sees water sources, a water bucket
        // looks through fluids. A miss leaves the use to vanilla.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        // This is the invoker, so the raycast matches the one vanilla would perform for the same
        // bucket.
        var originalHit = ReinforcedMangroveDoorItemRaycastAccessorMixin
                .cyrebex$getPlayerPOVHitResult_mangrove(level, player, fluidMode);

        if (originalHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = originalHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        // Vanilla nudges targetPos = hit.relative(dir) when the hit cell is a "real surface"
        // (not air, not water) — that's how a bucket drops water into the block adjacent to what
        // the player aimed at. When the hit cell is already the right target (air or water),
        // use it directly. Empty-bucket path never nudges.
        BlockPos targetPos;
        // An empty bucket targets exactly the hit cell, because a SOURCE_ONLY ray stops on the
        // water source itself.
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            boolean emptyOrWater = hitState.isAir()
                    || level.getFluidState(hitPos).getType() == Fluids.WATER;
            // A water bucket aimed at a stone face pointing up targets the cell above the stone,
            // so a door or ghost cell there is still caught.
            targetPos = emptyOrWater ? hitPos : hitPos.relative(originalHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            cyrebex$handleBaseWaterlog_mangrove(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }
        BlockPos belowTarget = targetPos.below();
        // The target is treated as a ghost cell only when the door's base cell is directly below
        // it.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_MANGROVE_DOOR)) {
            cyrebex$handleGhostCellBucket_mangrove(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Toggles WATERLOGGED on the base cell. A water bucket on a waterlogged door, or an empty
     * bucket on a dry one, sets no result, so vanilla handles it.
     */
    private void cyrebex$handleBaseWaterlog_mangrove(Level level, BlockPos pos, BlockState state,
            ItemStack stack, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        boolean waterlogged = state.getValue(ReinforcedMangroveDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);

        // A water bucket waterlogs a dry door; an empty bucket scoops the water out of a
        // waterlogged one. Anything else falls through to vanilla.
        if (bucketHasWater && !waterlogged) {
            // World edits, sound and the swap of the held item happen only on the server; the
            // client still returns SUCCESS so both sides agree that the use was consumed.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedMangroveDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                // In creative mode the held bucket is left unchanged, as vanilla does.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedMangroveDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * basePos is the door's base cell, and the bucket acts on the cell directly above it.
     */
    private void cyrebex$handleGhostCellBucket_mangrove(Level level, BlockPos basePos,
            ItemStack stack, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        BlockPos abovePos = basePos.above();
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Flowing water counts as neither a source nor air, so neither branch runs and vanilla
        // handles the use.
        boolean hasWaterSourceInGap = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is only placed into an air gap and only a water source is picked up; any other
        // case falls through to vanilla.
        if (bucketHasWater && !hasWaterSourceInGap && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceInGap) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
