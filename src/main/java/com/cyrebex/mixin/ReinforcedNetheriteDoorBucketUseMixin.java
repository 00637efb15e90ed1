/*
 * Reroutes water and empty bucket use onto Reinforced Netherite Doors and the empty cell above
 * each door, before vanilla BucketItem.use runs. The injected handler first tries an extended ray
 * cast and then falls back to vanilla's own player raycast. It picks either the door block itself,
 * which is waterlogged or drained through its WATERLOGGED property, or the cell above it, which
 * gets or loses a plain water source. Setting a return value cancels vanilla use. Any path that
 * sets none lets the normal bucket behaviour run.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedNetheriteDoorBlock;
import com.cyrebex.block.ReinforcedNetheriteDoorReach;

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
 * Hace que {@code BucketItem.use} respete el extended reach de las
 * {@link com.cyrebex.block.ReinforcedNetheriteDoorBlock Reinforced Netherite Doors}.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedNetheriteDoorBucketUseMixin {

    /**
     * Runs at HEAD so it can claim the click before vanilla places or picks up fluid. Both helpers
     * report through cir, which cancels use only when they set a value.
     */
    @Inject(
            method = "use",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cyrebex$handleReinforcedNetheriteDoorWaterlog_netherite(Level level, Player player,
                                                           InteractionHand hand,
                                                           CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Any other held item, such as a lava bucket, leaves cir untouched, so vanilla handles it.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // 1) Extended ray-cast para tocar celdas fantasma.
        BlockHitResult hit = ReinforcedNetheriteDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);

        // With no extended hit, control drops to the vanilla raycast below.
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);

            if (state.is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
                // A hit point at least one block above the door's base counts as the cell above.
                // For example, with the door at y=64, a hit at y=65.3 gives 1.3 and goes to the
                // upper cell, while a hit at y=64.8 gives 0.8 and goes to the base.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_netherite(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_netherite(level, pos, state, stack, player, hand, cir);
                }
                // Returns even when the helper set no result, so the fallback raycast is skipped
                // and vanilla use proceeds.
                return;
            }
        }

        // 2) Raycast vanilla vía accessor: maneja el caso donde ya estás mirando al
        // ghost cell o a la base.
        var fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;
        // An empty bucket uses SOURCE_ONLY so the ray can stop on a water source. A water bucket
        // uses NONE so the ray passes through fluids to a block.
        BlockHitResult vanillaHit =
                ReinforcedNetheriteDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_netherite(level, player, fluidMode);
        // A miss or entity hit leaves the click to vanilla.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        // Con el bucket vacío el target es el bloque golpeado. Con agua, el target es
        // el bloque golpeado si es aire o agua; si no, la celda adyacente a la cara.
        BlockPos targetPos = bucketIsEmpty
                ? hitPos
                : (hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER
                        ? hitPos
                        : hitPos.relative(vanillaHit.getDirection()));
        // For example, a water bucket aimed at the top face of stone at (0,64,0) targets (0,65,0).
        BlockState targetState = level.getBlockState(targetPos);

        if (targetState.is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
            // Target es la base → waterlog.
            cyrebex$handleBaseWaterlog_netherite(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }
        // If (0,65,0) sits above a door at (0,64,0), the helper is given the door's position, not
        // the target's.
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_NETHERITE_DOOR)) {
            // Target es un ghost cell → colocar/vaciar agua arriba.
            cyrebex$handleGhostCellBucket_netherite(level, belowTarget, stack, player, hand, cir);
        }
    }

    /** Waterloguea o des-waterloguea la base de la puerta. */
    private void cyrebex$handleBaseWaterlog_netherite(Level level, BlockPos pos, BlockState state,
                                         ItemStack stack, Player player, InteractionHand hand,
                                         CallbackInfoReturnable<InteractionResult> cir) {
        // The state was already checked to be the door, so the WATERLOGGED property is present.
        boolean waterlogged = state.getValue(ReinforcedNetheriteDoorBlock.WATERLOGGED);
        // In ultraWarm dimensions a water bucket counts as not water, so neither branch runs and
        // vanilla use takes over.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Permission is checked before any change, and FAIL also cancels vanilla use.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // A water bucket on an already waterlogged door, or an empty bucket on a dry one, matches
        // no branch and leaves cir unset.
        if (bucketHasWater && !waterlogged) {
            // The world changes only on the server. The client still returns SUCCESS so both sides
            // agree the click was used.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedNetheriteDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Players with instabuild keep their bucket unchanged.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedNetheriteDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Coloca o vacía agua en la celda fantasma de encima de {@code lowerPos}.
     * La agua colocada es AGUA NORMAL (no waterlogged base).
     */
    private void cyrebex$handleGhostCellBucket_netherite(Level level, BlockPos lowerPos,
                                            ItemStack stack, Player player, InteractionHand hand,
                                            CallbackInfoReturnable<InteractionResult> cir) {
        // The cell above the door is the one filled or emptied here, not the door block.
        BlockPos abovePos = lowerPos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts, so flowing water is never picked up.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is placed only into air. Flowing water or any other block in that cell blocks this
        // branch.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                // Placed with setBlock, so the spreadTo cancel in the fluid spread mixin does not
                // stop this manual insertion.
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Emptying replaces the source with air instead of clearing a waterlogged flag.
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
