/*
 * Intercepts bucket use before vanilla so that a water or empty bucket aimed at a reinforced
 * bamboo door either toggles the door's WATERLOGGED property or places or picks up a water source
 * in the cell directly above it. The entry hook first tries the door-aware ray from
 * ReinforcedBambooDoorReach. If that finds nothing on the door, it falls back to vanilla's
 * player-view raycast through the invoker accessor. It then hands the chosen position to one of
 * two handlers. A handler stops vanilla by setting the callback's return value; when none is set,
 * the normal bucket logic runs unchanged.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedBambooDoorBlock;
import com.cyrebex.block.ReinforcedBambooDoorReach;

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
public abstract class ReinforcedBambooDoorBucketUseMixin {

    /**
     * Runs at HEAD and is cancellable: setting a return value on cir is what suppresses vanilla
     * use, so every path that returns without setting it leaves the normal bucket behavior in
     * charge.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedBambooDoorWaterlog_bamboo(
            Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Any item other than a plain bucket or a water bucket is left to vanilla untouched.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // Only a non-null result whose block is the door itself is handled here; a hit on anything
        // else falls through to the vanilla-ray path below.
        BlockHitResult hit = ReinforcedBambooDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);

            if (state.is(CyreBexMod.REINFORCED_BAMBOO_DOOR)) {
                // A hit at or above one block height targets the ghost cell above the door
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                // For a door at y=64, a hit at y=65.3 gives 1.3 and goes to the ghost-cell
                // handler, while a hit at y=64.7 gives 0.7 and toggles the door's own
                // waterlogging.
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_bamboo(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_bamboo(level, pos, state, stack, player, hand, cir);
                }
                // Returns even when the handler set no value, for example a water bucket on an
                // already waterlogged door, so vanilla then runs with its own raycast.
                return;
            }
        }

        // The empty-bucket ray stops on water sources so they can be scooped, while the
        // water-bucket ray passes through fluids, matching how each bucket kind aims.
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;

        BlockHitResult vanillaHit =
                ReinforcedBambooDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_bamboo(
                        level,
                        player,
                        fluidMode
                );
        // A miss or a non-block result leaves vanilla in control.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        BlockPos targetPos;

        if (bucketIsEmpty) {
            // An empty bucket acts on the hit cell itself, because its ray stopped on the source
            // being scooped.
            targetPos = hitPos;
        } else {
            boolean replaceableHere =
                    hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;

            // Water poured onto a solid face goes to the neighboring cell on that face: clicking
            // the UP face of a block at (0,63,0) targets (0,64,0), and if that cell sits above a
            // door the check below catches it.
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);
        // A door at the target itself gets its base waterlogging toggled.
        if (targetState.is(CyreBexMod.REINFORCED_BAMBOO_DOOR)) {
            cyrebex$handleBaseWaterlog_bamboo(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        BlockPos belowTarget = targetPos.below();
        // A target one block above a door is that door's ghost cell; the handler receives the
        // door's position and works on the cell above it.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_BAMBOO_DOOR)) {
            cyrebex$handleGhostCellBucket_bamboo(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Toggles WATERLOGGED on the door at pos. A failed permission check returns FAIL before any
     * branch is tested. In ultraWarm dimensions a water bucket counts as not holding water, so
     * neither branch matches and vanilla runs. The same happens for an empty bucket on a dry door.
     */
    private void cyrebex$handleBaseWaterlog_bamboo(Level level, BlockPos pos, BlockState state,
                                                   ItemStack stack, Player player, InteractionHand hand,
                                                   CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedBambooDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // The state change, sound and item swap happen only on the server; the client just
            // reports SUCCESS so vanilla does not run there either.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedBambooDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                // Players with instabuild keep their water bucket.
                if (!player.getAbilities().instabuild)
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }

            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedBambooDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild)
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
            }

            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Places or removes a water source in the cell above the door at pos; permissions are checked
     * against that upper cell, not the door.
     */
    private void cyrebex$handleGhostCellBucket_bamboo(Level level, BlockPos pos, ItemStack stack,
                                                      Player player, InteractionHand hand,
                                                      CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts here. Flowing water also makes the cell non-air, so with
        // flowing water above the door neither branch acts and vanilla runs.
        boolean hasWaterSourceAbove =
                level.getFluidState(abovePos).getType() == Fluids.WATER
                        && level.getFluidState(abovePos).isSource();

        // Water is placed only into air, so a solid block or any fluid in the upper cell skips
        // this branch.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                // setBlock places the source directly instead of through fluid spreading, which
                // the spread mixin cancels for this cell.
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild)
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }

            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Removing the source leaves plain air in the ghost cell.
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild)
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
            }

            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
