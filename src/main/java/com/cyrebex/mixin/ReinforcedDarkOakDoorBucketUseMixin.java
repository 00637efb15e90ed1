/*
 * Makes water buckets and empty buckets work on the reinforced dark oak door and on the ghost cell
 * directly above it. On the door's own block they toggle its WATERLOGGED property; in the ghost
 * cell they place or remove a real water source block. The mod's extended raycast looks for the
 * target first, and if it does not land on the door, vanilla's player view raycast is used through
 * the invoker accessor. A handler that sets a return value cancels vanilla use; when no door is
 * found, or a handler sets nothing, vanilla bucket handling runs unchanged.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedDarkOakDoorBlock;
import com.cyrebex.block.ReinforcedDarkOakDoorReach;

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
public abstract class ReinforcedDarkOakDoorBucketUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedDarkOakDoorWaterlog_dark_oak(Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);

        // Any other bucket, such as a lava bucket, returns here with no return value, so vanilla
        // use runs untouched.
        if (!bucketHasWater && !bucketIsEmpty) {
            return;
        }

        // Raycast extendido: un golpe en la mitad superior de la puerta apunta a la ghost cell.
        BlockHitResult hit = ReinforcedDarkOakDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
                // The hit is treated as the ghost cell when its y is at least one full block above
                // the door's own y. For example, with the door at y 64, a hit at y 65.2 gives 1.2
                // and goes to the ghost cell handler, while a hit at y 64.5 gives 0.5 and
                // waterlogs the door.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_dark_oak(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_dark_oak(level, pos, state, stack, player, hand, cir);
                }
                // The method returns even if the handler set nothing, so a hit that already landed
                // on the door is not also run through the vanilla raycast.
                return;
            }
        }

        // Si el raycast extendido no dio con la puerta, se usa el raycast de vanilla.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        BlockHitResult vanillaHit = ReinforcedDarkOakDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_dark_oak(level, player, fluidMode);
        // Any result other than a block hit leaves vanilla use to run.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        // Balde vacío: se apunta al bloque golpeado. Balde lleno: al bloque golpeado si es aire o agua,
        // si no a la cara contigua. Luego se revisa si el destino es la puerta o la ghost cell sobre ella.
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            // For example, a full bucket aimed at the top face of a stone block at y 63 targets
            // the cell at y 64. If the hit cell is itself air or water, that cell is used as is.
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }
        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
            cyrebex$handleBaseWaterlog_dark_oak(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }
        // If the target is not the door, it may be the ghost cell. For example, with the door at y
        // 64, a full bucket aimed at the side face of a block next to y 65 targets y 65, and the
        // door below it sends the ghost cell handler the door's position.
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_DARK_OAK_DOOR)) {
            cyrebex$handleGhostCellBucket_dark_oak(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Toggles WATERLOGGED on the door block itself. A water bucket in an ultraWarm dimension
     * counts as neither full nor empty here, so no branch matches and vanilla use continues. The
     * same happens for a full bucket on a door that is already waterlogged, or an empty bucket on
     * a dry door.
     */
    private void cyrebex$handleBaseWaterlog_dark_oak(Level level, BlockPos pos, BlockState state, ItemStack stack,
            Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedDarkOakDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // The permission check runs before any branch, so a player who may not interact or use
        // items at the door gets FAIL even when the bucket would do nothing.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // The block change, the sound and the item swap happen only on the server. The client
            // still returns SUCCESS, so both sides report the same result.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedDarkOakDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                // With instabuild, as in creative, the held bucket stays as it was.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedDarkOakDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    // createFilledResult builds the new held stack from the current stack and a
                    // water bucket, instead of replacing the stack outright as the emptying branch
                    // does.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Places or removes a water source in the cell above pos, where pos is the door's own position
     * as passed by both callers. As in the base handler, a water bucket in an ultraWarm dimension
     * sets no return value.
     */
    private void cyrebex$handleGhostCellBucket_dark_oak(Level level, BlockPos pos, ItemStack stack, Player player,
            InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Permissions are checked at the ghost cell, not at the door below it.
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts. Flowing water in the cell is not air either, so a full
        // bucket will not place water there and an empty bucket will not take it.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
