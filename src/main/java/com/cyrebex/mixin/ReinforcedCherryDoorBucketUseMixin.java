package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedCherryDoorBlock;
import com.cyrebex.block.ReinforcedCherryDoorReach;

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
 * Punto único de entrada para colocar / recoger agua con cubos sobre una
 * {@link ReinforcedCherryDoorBlock Reinforced Cherry Door}.
 *
 * <p>Mapping:
 * <ul>
 *   <li>Hit en la mitad SUPERIOR (hitY - real.y >= 1): acción sobre la GHOST CELL —
 *   place water in ghost cell / pickup water from ghost cell.</li>
 *   <li>Hit en la mitad INFERIOR (hitY - real.y < 1): acción sobre la
 *   BASE (waterlog) — place water / pickup water.</li>
 * </ul>
 *
 * <p>Primero se busca la puerta con un raycast sin límite de alcance
 * ({@link ReinforcedCherryDoorReach#findExtendedHit}); si no la encuentra, se replica el
 * destino que calcularía el cubo vanilla y se intercepta solo si ese destino es la puerta
 * o la celda sobre ella.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedCherryDoorBucketUseMixin {

    /**
     * Runs before vanilla BucketItem.use; a return value set here replaces the whole vanilla use,
     * and returning without setting one lets vanilla run unchanged.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedCherryDoorWaterlog_cherry(Level level, Player player, InteractionHand hand,
                                                                  CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Only plain buckets and water buckets are handled; lava, powder snow and fish buckets
        // always fall through to vanilla.
        if (!bucketHasWater && !bucketIsEmpty) {
            return; // no es un cubo que nos concierna; dejar pasar el use vanilla
        }

        // Hit de alcance ilimitado sobre la puerta (base o ghost cell, resuelto a la base).
        BlockHitResult hit = ReinforcedCherryDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
                // The hit is resolved to the base position, so a hit point one block or more above
                // the base's Y lies in the ghost cell. For example, a base at y=64 hit at y=65.2
                // gives 1.2, which counts as the upper half.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0D;
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_cherry(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_cherry(level, pos, state, stack, player, hand, cir);
                }
                // Even when the handler sets no result (for example an empty bucket on a dry
                // base), vanilla still runs afterwards. The vanilla target is not checked again
                // here.
                return; // puerta encontrada: no se evalúa el destino vanilla
            }
        }

        // No hay puerta en el raycast extendido: replicar el raycast vanilla del cubo.
        // BucketItem.use usa NONE para water bucket y SOURCE_ONLY para cubo vacío.
        ClipContext.Fluid fluidMode = bucketIsEmpty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE;
        // This uses the same fluid mode vanilla would use, so the block found matches the one the
        // vanilla bucket would act on.
        BlockHitResult vanillaHit = ReinforcedCherryDoorItemRaycastAccessorMixin
                .cyrebex$getPlayerPOVHitResult_cherry(level, player, fluidMode);
        // A miss or an entity hit means vanilla would not place or pick up anything here either,
        // so it is left alone.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) {
            return;
        }

        // Espejo del targetPos de vanilla: si se puede reemplazar se opera sobre el
        // mismo bloque tocado; si no, sobre su vecino en la cara tocada.
        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        BlockPos targetPos;
        // An empty bucket picks up from the block that was hit, so there is no neighbour offset.
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            // A water bucket places into air or water at the hit block; otherwise it places
            // against the hit face, one block out.
            boolean replaceableHere = hitState.isAir() || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }
        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
            // El destino es la propia puerta: waterlog de la base.
            cyrebex$handleBaseWaterlog_cherry(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // El destino es la celda sobre una puerta: actuar sobre su ghost cell.
        BlockPos belowTarget = targetPos.below();
        // Only reached when the target is not the door itself, so this covers aiming at the empty
        // or water-filled cell above a door.
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_CHERRY_DOOR)) {
            cyrebex$handleGhostCellBucket_cherry(level, belowTarget, stack, player, hand, cir);
        }
    }

    /** Usa el cubo sobre la BASE: coloca agua (waterlog) o recoge el agua del waterlog. */
    private void cyrebex$handleBaseWaterlog_cherry(Level level, BlockPos pos, BlockState state,
                                                  ItemStack stack, Player player, InteractionHand hand,
                                                  CallbackInfoReturnable<InteractionResult> cir) {
        // The WATERLOGGED property is read from the state that was passed in, which must be a
        // Reinforced Cherry Door state or getValue throws.
        boolean waterlogged = state.getValue(ReinforcedCherryDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        if (bucketHasWater && !waterlogged) {
            // Block and inventory changes happen only on the server. The client still returns
            // SUCCESS so that both sides agree the use was consumed.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedCherryDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                // In creative mode the held bucket is kept as it is.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedCherryDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
        // Caso neutro: no se intercepta el uso del cubo.
    }

    /** Usa el cubo sobre la GHOST CELL: coloca agua en ella o la recoge. */
    private void cyrebex$handleGhostCellBucket_cherry(Level level, BlockPos pos, ItemStack stack,
                                                     Player player, InteractionHand hand,
                                                     CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // A flowing water block above the door does not count, so an empty bucket cannot pick it
        // up and a water bucket cannot replace it.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Water is placed only into real air. A ghost cell holding any other block is left to
        // vanilla.
        if (bucketHasWater && !hasWaterSourceAbove && level.getBlockState(abovePos).isAir()) {
            // Ghost cell vacía: coloca un bloque de agua sobre la puerta.
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            // Recoge la fuente de agua que haya en la ghost cell.
            if (!level.isClientSide()) {
                level.setBlock(abovePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, abovePos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
        // Caso neutro (ghost cell ya ocupada, o cubo vs contenido incoherente): no se intercepta.
    }
}
