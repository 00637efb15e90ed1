/*
 * Redirects water-bucket and empty-bucket use onto the reinforced spruce door before vanilla
 * bucket logic runs. The use hook first tries the door's extended hit box and splits the result on
 * hit height. A hit on the lower half toggles the door's WATERLOGGED property, and a hit above it
 * places or removes a real water source in the cell above. If that ray misses the door, the hook
 * repeats vanilla's own view ray, picks the cell vanilla would fill or empty, and routes it to the
 * same two handlers. Each handler checks build permissions, changes the world only on the server,
 * and sets a return value that ends vanilla handling; when no branch applies, vanilla runs
 * unchanged.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedSpruceDoorBlock;
import com.cyrebex.block.ReinforcedSpruceDoorReach;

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
 * Permite usar cubos de agua y cubos vacíos sobre la Reinforced Spruce Door:
 * la mitad inferior se waterloggea mediante su propiedad WATERLOGGED y la
 * celda fantasma superior recibe o pierde una fuente de agua real.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedSpruceDoorBucketUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedSpruceDoorWaterlog_spruce(Level level, Player player,
                                                                       InteractionHand hand,
                                                                       CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);

        // Any other item leaves vanilla behaviour untouched.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // Extended door ray with unlimited distance; a null result means no door was hit this way.
        BlockHitResult hit = ReinforcedSpruceDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);

            if (state.is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
                // The hit height relative to the door block's base picks the half. For a door at y
                // 64, a hit at y 65.2 gives 1.2, which selects the cell above; a hit at 64.5 gives
                // 0.5, which selects the door itself.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;

                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_spruce(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_spruce(level, pos, state, stack, player, hand, cir);
                }
                // Returns even if the handler set no result, so vanilla use still continues for
                // the door.
                return;
            }
        }

        // Con el cubo vacío solo se consideran fuentes de agua, para no llenarlo con agua que fluye.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        // Uses vanilla's own ray so the target matches what vanilla bucket use would pick.
        BlockHitResult vanillaHit = ReinforcedSpruceDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_spruce(level, player, fluidMode);
        // A miss leaves the use to vanilla.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        // Para llenar el cubo el objetivo es el propio bloque impactado; para vaciarlo, el bloque
        // impactado si es aire o agua, y si no el vecino del lado impactado.
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);

        if (targetState.is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
            cyrebex$handleBaseWaterlog_spruce(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // A target cell that sits above a door is its ghost cell, so the handler receives the door
        // position below it.
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_SPRUCE_DOOR)) {
            cyrebex$handleGhostCellBucket_spruce(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Toggles WATERLOGGED on the door block: a water bucket sets it when it is unset, and an empty
     * bucket clears it when it is set. Other combinations set no result, so vanilla proceeds.
     */
    private void cyrebex$handleBaseWaterlog_spruce(Level level, BlockPos pos, BlockState state,
                                                       ItemStack stack, Player player,
                                                       InteractionHand hand,
                                                       CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedSpruceDoorBlock.WATERLOGGED);
        // In an ultra-warm dimension a water bucket counts as holding no water, so nothing is
        // placed here.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Permission is checked before either action; a refusal returns FAIL, which also stops
        // vanilla.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // Only the server changes the block, plays the sound and swaps the item. The client
            // still returns SUCCESS, so both sides report the same result.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedSpruceDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                // Creative (instabuild) players keep their water bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedSpruceDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult builds the hand result from the current stack, so a stack
                    // of several empty buckets gives up only one.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Same contract for the cell above the door at pos: it places a water source only into air
     * that holds none, and it removes only a water source, never flowing water.
     */
    private void cyrebex$handleGhostCellBucket_spruce(Level level, BlockPos pos, ItemStack stack, Player player,
                                                          InteractionHand hand,
                                                          CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Flowing water above does not count as a source, so an empty bucket ignores it, and a
        // water bucket fails the air test.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                                      && level.getFluidState(abovePos).isSource();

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
