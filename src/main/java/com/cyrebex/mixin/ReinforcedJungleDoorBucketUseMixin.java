/*
 * Lets a water or empty bucket waterlog a Reinforced Jungle Door or fill and drain the cell above
 * it. The use hook first asks ReinforcedJungleDoorReach for an extended hit and splits a door hit
 * by height. Failing that, it repeats the vanilla bucket raycast and routes to the same two
 * handlers. A handler that sets a result cancels vanilla use, and any path that sets none lets
 * vanilla use run.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedJungleDoorBlock;
import com.cyrebex.block.ReinforcedJungleDoorReach;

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
public abstract class ReinforcedJungleDoorBucketUseMixin {
    // Maneja cubos de agua/vacíos sobre una Reinforced Jungle Door: la mitad
    // inferior alterna WATERLOGGED y la celda superior (ghost cell) coloca o
    // recoge una fuente de agua. Si no aplica, sigue el `use` vanilla.
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedJungleDoorWaterlog_jungle(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Any other bucket returns here with no result set, so vanilla use runs unchanged.
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!bucketHasWater && !bucketIsEmpty) return;

        // A null hit, or a hit on anything but the door, falls through to the raycast below.
        BlockHitResult hit = ReinforcedJungleDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) {
                // The hit point's height above the door's base cell picks the target. With the
                // door at y=64, a hit at y=65.2 gives 1.2 and goes to the cell above, while a hit
                // at y=64.7 gives 0.7 and waterlogs the door.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_jungle(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_jungle(level, pos, state, stack, player, hand, cir);
                }
                // This return skips the fallback even when the handler set no result, leaving that
                // click to vanilla.
                return;
            }
        }

        // Mismo raycast que usa el cubo vanilla para elegir la celda objetivo.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        BlockHitResult vanillaHit = ReinforcedJungleDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_jungle(level, player, fluidMode);
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;
        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // A water bucket fills the hit cell when it is air or water, and otherwise fills the
            // neighbour on the clicked face. For example, clicking the top of a block at (0,64,0)
            // targets (0,65,0).
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }
        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) {
            cyrebex$handleBaseWaterlog_jungle(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // A target directly above the door is its upper cell, so the ghost handler gets the door's
        // position, not the target.
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_JUNGLE_DOOR)) {
            cyrebex$handleGhostCellBucket_jungle(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Sets FAIL when the player may not interact or use the item at pos, and SUCCESS after a fill
     * or drain. It sets nothing when the bucket doesn't match the state, such as water on an
     * already waterlogged door, and vanilla then runs.
     */
    private void cyrebex$handleBaseWaterlog_jungle(Level level, BlockPos pos, BlockState state, ItemStack stack, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedJungleDoorBlock.WATERLOGGED);
        // In an ultra-warm dimension a water bucket matches neither branch.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        if (bucketHasWater && !waterlogged) {
            // Only the server changes the block, sound and hand, but both sides return SUCCESS.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedJungleDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedJungleDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult builds the hand stack from the held bucket and the new
                    // water bucket.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Works like the base handler, but checks permissions at the cell above the door and places or
     * removes a water source there.
     */
    private void cyrebex$handleGhostCellBucket_jungle(Level level, BlockPos pos, ItemStack stack, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Flowing water or any block in the cell matches neither branch, so vanilla handles that
        // use.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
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
