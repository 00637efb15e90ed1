/*
 * Intercepts bucket use so that a water bucket or an empty bucket aimed at a reinforced oak door
 * does one of two things: it toggles the door's WATERLOGGED property, or it places or removes a
 * water source in the cell directly above the door. use first tries the extended hit from
 * ReinforcedOakDoorReach and picks the target by hit height. If that misses the door, it falls
 * back to the vanilla view raycast through the invoker accessor. Both helpers check interaction
 * permission, change the world only on the server, and set the callback's return value, which
 * cancels the vanilla use. If no branch sets a value, vanilla bucket behaviour runs unchanged.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedOakDoorBlock;
import com.cyrebex.block.ReinforcedOakDoorReach;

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
 * Permite VACIAR o LLENAR con cubo una Puerta de Roble Reforzada (waterlog de la base)
 * y la celda de item (ghost cell) situada justo encima de ella.
 *
 * Resolución del bloque objetivo:
 *
 *   1. Raycast extendido
 *      1a. Si golpea la parte inferior de la puerta -> waterlog de la base
 *      1b. Si golpea la parte superior (relY >= 1.0) -> celda de item de esa puerta
 *
 *   2. Fallback vanilla SOURCE_ONLY (bucket vacío) o NONE (con agua)
 *      - Para llenar: bloque objetivo = hitPos.
 *      - Para vaciar: bloque objetivo = hitPos si es aire o agua; si no, el bloque
 *        adyacente en la cara golpeada.
 *      - Si el objetivo es la puerta -> waterlog de la base; si el bloque bajo el
 *        objetivo es la puerta -> celda de item.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedOakDoorBucketUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedOakDoorWaterlog_oak(
            Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Only plain water buckets and empty buckets are handled; any other bucket item goes
        // straight to vanilla use.
        if (!bucketHasWater && !bucketIsEmpty) return;

        BlockHitResult extHit = ReinforcedOakDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (extHit != null) {
            BlockPos       doorPos   = extHit.getBlockPos();
            BlockState     doorState = level.getBlockState(doorPos);
            if (doorState.is(CyreBexMod.REINFORCED_OAK_DOOR)) {
                // The hit height is relative to the door's block origin. For example, a door at
                // y=64 hit at y=65.2 gives relY=1.2, which is the upper half and maps to the item
                // cell. A hit at y=64.5 gives 0.5, which maps to the base.
                double relY      = extHit.getLocation().y - doorPos.getY();
                boolean isTopHalf = relY >= 1.0;

                if (isTopHalf) {
                    cyrebex$handleGhostCellBucket_oak(level, doorPos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_oak(level, doorPos, doorState, stack, player, hand, cir);
                }
                // Once the extended hit lands on a door, the fallback raycast is skipped even if
                // the helper set no result, so vanilla use then runs for that click.
                return;
            }
        }

        // An empty bucket must stop on a water source it could pick up, so SOURCE_ONLY is used; a
        // water bucket ignores fluids so the ray reaches a solid face.
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;

        BlockHitResult vanillaHit = ReinforcedOakDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_oak(
                level, player, fluidMode
        );
        // A ray that hits no block leaves the click to vanilla.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitSt = level.getBlockState(hitPos);
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // A waterlogged door reports a water fluid state, so it counts as replaceable and
            // becomes the target itself, while a dry door's face sends the target to its
            // neighbour. For example, a water bucket on the top face of a dry door at y=64 targets
            // y=65. That cell is not a door, but the block below it is, so the ghost-cell branch
            // runs.
            boolean replaceableHere = hitSt.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetSt = level.getBlockState(targetPos);
        // When a door is the target, its own block is the base. When the block under the target is
        // a door, the target is that door's item cell.
        if (targetSt.is(CyreBexMod.REINFORCED_OAK_DOOR)) {
            cyrebex$handleBaseWaterlog_oak(level, targetPos, targetSt, stack, player, hand, cir);
        } else {
            BlockPos belowTarget = targetPos.below();
            BlockState belowSt = level.getBlockState(belowTarget);
            if (belowSt.is(CyreBexMod.REINFORCED_OAK_DOOR)) {
                cyrebex$handleGhostCellBucket_oak(level, belowTarget, stack, player, hand, cir);
            }
        }
    }

    /**
     * Acts on the door block itself. With a water bucket in an ultra-warm dimension, neither
     * branch matches, so no value is set and vanilla use continues.
     */
    private void cyrebex$handleBaseWaterlog_oak(
            Level level, BlockPos pos, BlockState state,
            ItemStack stack, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        boolean waterlogged = state.getValue(ReinforcedOakDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // A denied interaction returns FAIL, so vanilla use is also blocked at that position.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // Filling an already waterlogged door, or emptying a dry one, matches neither branch and
        // falls through to vanilla.
        if (bucketHasWater && !waterlogged) {
            // Only the server changes the block and the held item; the client just reports
            // SUCCESS.
            if (!level.isClientSide()) {
                BlockState newState = state.setValue(ReinforcedOakDoorBlock.WATERLOGGED, true);
                level.setBlock(pos, newState, Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Players with instabuild keep their water bucket unchanged.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                BlockState newState = state.setValue(ReinforcedOakDoorBlock.WATERLOGGED, false);
                level.setBlock(pos, newState, Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult lets a stack of several empty buckets give up just one
                    // for the filled result.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * pos is the door, and every check and change here targets the cell above it.
     */
    private void cyrebex$handleGhostCellBucket_oak(
            Level level, BlockPos pos,
            ItemStack stack, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        BlockPos abovePos    = pos.above();
        boolean  bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean  bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // Only a water source counts, so flowing water in the cell cannot be picked up here.
        boolean hasWaterAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                             && level.getFluidState(abovePos).isSource();
        // Water is placed only into an air cell, so an occupied cell is never overwritten. In that
        // case no value is set and vanilla use runs.
        if (bucketHasWater && !hasWaterAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterAbove) {
            if (!level.isClientSide()) {
                // Picking up the source leaves the cell as air, which is the state the placing
                // branch needs for the next use.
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
