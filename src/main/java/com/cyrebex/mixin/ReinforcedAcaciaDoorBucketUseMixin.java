/*
 * Takes over a right-click with a water bucket or empty bucket when it aims at a reinforced acacia
 * door or at the cell directly above one. use first tries an extended hit from
 * ReinforcedAcaciaDoorReach and splits it by height. Failing that, it repeats vanilla's player
 * raycast, works out the cell vanilla would fill or drain, and checks that cell and the one below
 * it. The two handlers either toggle the door's WATERLOGGED property or place and remove a water
 * source above it, and any result they set replaces vanilla's use.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedAcaciaDoorBlock;
import com.cyrebex.block.ReinforcedAcaciaDoorReach;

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
public abstract class ReinforcedAcaciaDoorBucketUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedAcaciaDoorWaterlog_acacia(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Any other item in the hand, lava buckets included, returns at once and leaves vanilla's
        // use untouched.
        ItemStack held = player.getItemInHand(hand);
        boolean isWaterBucket = held.is(Items.WATER_BUCKET);
        boolean isEmptyBucket = held.is(Items.BUCKET);
        if (!isWaterBucket && !isEmptyBucket) return;

        // The extended hit is tried first; a null result sends the click to the vanilla raycast
        // below.
        BlockHitResult extended = ReinforcedAcaciaDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (extended != null) {
            BlockPos hitPos = extended.getBlockPos();
            BlockState hitState = level.getBlockState(hitPos);
            if (hitState.is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
                // The height of the hit above the door's block position picks the half: a door at
                // y=64 hit at y=64.7 gives 0.7 and the door itself is waterlogged, while a hit at
                // y=65.2 gives 1.2 and the cell above is handled.
                double relY = extended.getLocation().y - hitPos.getY();
                boolean onUpperHalf = relY >= 1.0;
                if (onUpperHalf) {
                    cyrebex$handleGhostCellBucket_acacia(level, hitPos, held, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_acacia(level, hitPos, hitState, held, player, hand, cir);
                }
                // A door hit never reaches the raycast fallback; if the handler set no result,
                // vanilla's use runs afterwards.
                return;
            }
        }

        // An empty bucket must be able to hit water source blocks to drain them, while a water
        // bucket looks through fluids to the block behind.
        ClipContext.Fluid fluidHandling = isEmptyBucket ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        BlockHitResult vanillaHit = ReinforcedAcaciaDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_acacia(level, player, fluidHandling);
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos vanillaPos = vanillaHit.getBlockPos();
        BlockState vanillaState = level.getBlockState(vanillaPos);
        BlockPos target;
        if (isEmptyBucket) {
            target = vanillaPos;
        } else {
            // A water bucket fills the hit cell only when it is air or already water; otherwise it
            // targets the neighbour on the clicked face, so clicking the top of a block at y=63
            // targets y=64.
            boolean replaceableHere = vanillaState.isAir() || level.getFluidState(vanillaPos).getType() == Fluids.WATER;
            target = replaceableHere ? vanillaPos : vanillaPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(target);
        if (targetState.is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
            cyrebex$handleBaseWaterlog_acacia(level, target, targetState, held, player, hand, cir);
            return;
        }

        BlockPos posBelowTarget = target.below();
        // A target standing on a door is the cell above it, so the handler gets the door's
        // position and derives that cell itself.
        if (level.getBlockState(posBelowTarget).is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
            cyrebex$handleGhostCellBucket_acacia(level, posBelowTarget, held, player, hand, cir);
        }
    }

    /**
     * Toggles the door's own WATERLOGGED property; only a water bucket on a dry door or an empty
     * bucket on a wet door succeeds, a permission refusal gives FAIL, and any other combination
     * sets no result.
     */
    private void cyrebex$handleBaseWaterlog_acacia(Level level, BlockPos pos, BlockState state, ItemStack held, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedAcaciaDoorBlock.WATERLOGGED);
        // In an ultra-warm dimension the water bucket counts as neither kind, so neither branch
        // runs and vanilla keeps the click.
        boolean isWaterBucket = held.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean isEmptyBucket = held.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, held)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (isWaterBucket && !waterlogged) {
            // The block, sound and held item change on the server only, while both sides return
            // SUCCESS.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedAcaciaDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (isEmptyBucket && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedAcaciaDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult turns one empty bucket from the held stack into a water
                    // bucket, which matters when several empty buckets are stacked.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Works on the cell above the door rather than the door itself, placing or removing a plain
     * water source block there.
     */
    private void cyrebex$handleGhostCellBucket_acacia(Level level, BlockPos basePos, ItemStack held, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos ghostPos = basePos.above();
        boolean isWaterBucket = held.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean isEmptyBucket = held.is(Items.BUCKET);
        if (!level.mayInteract(player, ghostPos) || !player.mayUseItemAt(ghostPos, Direction.UP, held)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a still source counts as water, so flowing water is never picked up, and a cell
        // holding it is not air and takes no new water either.
        boolean ghostHasWater = level.getFluidState(ghostPos).getType() == Fluids.WATER && level.getFluidState(ghostPos).isSource();

        // Water goes only into air, so any block or fluid already in the cell prevents placement.
        if (isWaterBucket && !ghostHasWater && level.getBlockState(ghostPos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(ghostPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, ghostPos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (isEmptyBucket && ghostHasWater) {
            if (!level.isClientSide()) {
                level.setBlock(ghostPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, ghostPos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
