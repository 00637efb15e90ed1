/*
 * Lets a water bucket or an empty bucket work on a Reinforced Iron Door, either by waterlogging
 * the door block or by placing or picking up water in the cell above it. The head injection into
 * BucketItem.use first tries the extended reach search. A hit on the door goes to one of two
 * handlers depending on the hit height. Otherwise a vanilla view raycast picks a target, which is
 * routed to the same handlers when it is the door or the cell above it. Each handler cancels
 * vanilla use only by setting a return value, so any case a handler does not match falls through
 * to vanilla.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedIronDoorBlock;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Permite que los cubos de agua y los cubos vacíos alcancen la puerta
 * Reinforced Iron Door y la celda superior que ocupa:
 *  - Click en mitad ALTA -> coloca o recoge agua en la celda superior.
 *  - Click en mitad BAJA -> waterlog o des-waterlog del bloque de la puerta.
 *  - Sin impacto en la puerta -> usa el raycast vanilla y aplica la misma lógica
 *    al bloque objetivo o a la celda situada sobre la puerta.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedIronDoorBucketUseMixin {

    /**
     * Runs before vanilla use. Returning without setting a value on cir leaves the vanilla bucket
     * logic in charge.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedIronDoorWaterlog_iron(
            Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);

        // Buckets holding anything other than water, such as lava, skip all door handling.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // The reach search is given Double.MAX_VALUE as its distance argument, and a null result
        // sends control to the vanilla raycast below.
        BlockHitResult hit = com.cyrebex.block.ReinforcedIronDoorReach.findExtendedHit(
                level, player, Double.MAX_VALUE);

        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);

            if (state.is(CyreBexMod.REINFORCED_IRON_DOOR)) {
                // The height is measured from the door's base cell. For a door at y=64 hit at
                // y=65.3, 65.3 - 64 = 1.3, which is at least 1.0, so the upper cell is handled. A
                // hit at y=64.7 gives 0.7 and goes to the base block.
                boolean upperHalf = (hit.getLocation().y - pos.getY()) >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_iron(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_iron(level, pos, state, stack, player, hand, cir);
                }
                // The method returns even if the handler set no result, so a door hit is never
                // also processed by the fallback raycast.
                return;
            }
        }

        // An empty bucket's ray stops at water source blocks so it can target them. A filled
        // bucket's ray ignores fluids and stops at solid blocks.
        net.minecraft.world.level.ClipContext.Fluid fluidMode = bucketIsEmpty
                ? net.minecraft.world.level.ClipContext.Fluid.SOURCE_ONLY
                : net.minecraft.world.level.ClipContext.Fluid.NONE;
        BlockHitResult vanillaHit = ReinforcedIronDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_iron(level, player, fluidMode);
        // A miss or an entity hit leaves vanilla use untouched.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        BlockPos targetPos;

        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // A water bucket fills the hit cell itself only when that cell is air or holds water.
            // Otherwise it targets the neighbour on the hit face. Clicking the top face of stone
            // at (0,64,0) gives (0,65,0).
            boolean replaceableHere = hitState.isAir()
                    || level.getFluidState(hitPos).getType() == net.minecraft.world.level.material.Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        net.minecraft.world.level.block.state.BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_IRON_DOOR)) {
            cyrebex$handleBaseWaterlog_iron(level, targetPos, targetState, stack, player, hand, cir);
        } else {
            // A target that is not the door still counts when it sits directly above a door, and
            // it is then handled as that door's upper cell.
            BlockPos belowTarget = targetPos.below();
            if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_IRON_DOOR)) {
                cyrebex$handleGhostCellBucket_iron(level, belowTarget, stack, player, hand, cir);
            }
        }
    }

    /**
     * Toggles the door's own WATERLOGGED property. Water goes in only if the door is dry, and
     * comes out only if it is wet.
     */
    private void cyrebex$handleBaseWaterlog_iron(Level level, BlockPos pos, BlockState state,
                                                ItemStack stack, Player player, InteractionHand hand,
                                                CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedIronDoorBlock.WATERLOGGED);
        // In ultra-warm dimensions a water bucket never waterlogs. Such a click matches neither
        // branch and falls through to vanilla use.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // The permission check always passes Direction.UP as the face, whatever face was actually
        // hit.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // The block change, sound and item swap happen only on the server. Both sides still
            // return SUCCESS, so the client also treats the use as handled.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedIronDoorBlock.WATERLOGGED, true), net.minecraft.world.level.block.Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // In creative mode (instabuild) the held bucket stays as it is.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedIronDoorBlock.WATERLOGGED, false), net.minecraft.world.level.block.Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    // ItemUtils.createFilledResult builds the new hand contents from the held
                    // stack, with a water bucket as the filled result.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Works on the cell directly above the given door position, placing a water block there or
     * removing one.
     */
    private void cyrebex$handleGhostCellBucket_iron(Level level, BlockPos pos,
                                                   ItemStack stack, Player player,
                                                   InteractionHand hand,
                                                   CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Permissions are checked at the upper cell, not at the door itself.
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts here. Flowing water above the door cannot be picked up and
        // does not count as already filled.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == net.minecraft.world.level.material.Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is placed only into plain air, so a non-air block above the door is never
        // replaced.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                // The default water state is a source block, so an empty bucket can later pick it
                // up again.
                level.setBlock(abovePos, net.minecraft.world.level.block.Blocks.WATER.defaultBlockState(), net.minecraft.world.level.block.Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), net.minecraft.world.level.block.Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
