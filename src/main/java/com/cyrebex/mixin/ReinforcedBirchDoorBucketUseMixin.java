/*
 * Intercepts the start of BucketItem.use so that a water bucket or an empty bucket aimed at a
 * Reinforced Birch Door acts on the door instead of doing the vanilla thing. The extended-reach
 * hit is tried first. If it lands on the door, the height of the hit picks either the door block
 * itself, whose WATERLOGGED flag is toggled, or the cell above it, where a water source is placed
 * or taken. Failing that, a vanilla POV raycast finds a target and checks for the door there or
 * just below it. A handler that sets a return value cancels vanilla use; if none is set, vanilla
 * use runs as usual.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedBirchDoorBlock;
import com.cyrebex.block.ReinforcedBirchDoorReach;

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
 * Comportamiento del cubo de agua y del cubo vacío sobre un Reinforced Birch Door,
 * replicado de la mecánica de spruce:
 *
 * <ul>
 *   <li>Primero se usa el raycast de {@link ReinforcedBirchDoorReach#findExtendedHit}; si golpea la
 *       puerta, la altura del impacto decide entre la parte base y la célula "fantasma".</li>
 *   <li>Si no, se usa el raycast vanilla y se mira el bloque objetivo o la puerta debajo de él.</li>
 *   <li>Parte base -> alterna {@code WATERLOGGED}.</li>
 *   <li>Célula "fantasma" (una celda arriba) -> coloca o recoge un source de agua.</li>
 * </ul>
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedBirchDoorBucketUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedBirchDoorWaterlog_birch(Level level, Player player, InteractionHand hand,
                                                                 CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Any other item leaves here before any raycast, so vanilla use is untouched.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // Highest precedence: el split del raycast extendido.
        BlockHitResult hit = ReinforcedBirchDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        // A null result means the extended raycast found nothing, and the vanilla raycast below is
        // used.
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
                // Height of the hit above the door's base; for a door at y=64, a hit at y=65.3
                // gives 1.3 (ghost cell) and a hit at y=64.8 gives 0.8 (base).
                double localY = hit.getLocation().y - pos.getY();
                boolean upperHalf = localY >= 1.0;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_birch(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_birch(level, pos, state, stack, player, hand, cir);
                }
                // Returns even if the handler set no result, so a door hit never falls through to
                // the vanilla-raycast path.
                return;
            }
        }

        // Baseline: raycast vanilla + siguiente bloque del vecino o fantasma debajo del objetivo.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        // SOURCE_ONLY lets an empty bucket stop on water sources; NONE lets a water bucket's ray
        // pass through fluids to the solid block behind.
        BlockHitResult vanillaHit = ReinforcedBirchDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_birch(level, player, fluidMode);
        // A miss or entity result leaves vanilla use in charge.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        BlockPos targetPos;
        if (bucketIsEmpty) {
            targetPos = hitPos;                     // cubo vacío: usar el bloque golpeado
        } else {
            // A water bucket targets the hit block only if it is air or water, otherwise the
            // neighbour on the clicked face; clicking the UP face of a block at y=63 gives a
            // target at y=64.
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);
        // The target itself is the door: treat it as the base part.
        if (targetState.is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
            cyrebex$handleBaseWaterlog_birch(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }
        BlockPos belowTarget = targetPos.below();
        // A door directly below means the target is its ghost cell.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_BIRCH_DOOR)) {
            cyrebex$handleGhostCellBucket_birch(level, belowTarget, stack, player, hand, cir);
        }
    }

    private void cyrebex$handleBaseWaterlog_birch(Level level, BlockPos pos, BlockState state,
                                                  ItemStack stack, Player player, InteractionHand hand,
                                                  CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedBirchDoorBlock.WATERLOGGED);
        // In ultra-warm dimensions a water bucket is not counted as holding water, so neither
        // branch below can place water.
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        // Permission failure returns FAIL, which also cancels vanilla use.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // Only the server changes the world; the client still returns SUCCESS so both sides
            // agree the use was handled.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedBirchDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                // Players with instabuild keep their water bucket.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedBirchDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    // The filled water bucket is returned through the vanilla helper, which works
                    // from the held stack.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    private void cyrebex$handleGhostCellBucket_birch(Level level, BlockPos pos, ItemStack stack, Player player,
                                                     InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // The ghost cell is the block directly above the door base.
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts; flowing water in the cell cannot be picked up here.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Placement needs the cell to be plain air, so flowing water or any other block stops it.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            if (!level.isClientSide()) {
                // Writes a water source block directly, a path separate from fluid spreading.
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Picking up the source leaves air in the ghost cell.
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
