package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedPaleOakDoorBlock;
import com.cyrebex.block.ReinforcedPaleOakDoorReach;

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
 * Suporta INTERAÇÃO COM BALDE (use()) para a Reinforced Pale Oak Door.
 *
 * ─────────────────────────────────────────────────────────────────────────────
 *
 * MODELO MENTAL:
 *   Metade INFERIOR : célula-base normal, pode ser waterlogged/unwaterlogged
 *                     via BlockState.WATERLOGGED.
 *   Metade SUPERIOR : ESPAÇO FANTASMA — nunca armazena waterlogged.
 *                     Água aqui é um bloco de água real no espaço de ar.
 *
 * RESOLUÇÃO DA MIRA:
 *   Usamos findExtendedHit() (ReinforcedPaleOakDoorReach) para detectar a porta.
 *   Se o raio colide com a metade superior:
 *     • Balde com água → coloca água no espaço de ar da célula fantasma
 *     • Balde vazio    → remove a fonte de água do espaço fantasma
 *   Se colide com a metade inferior, alterna WATERLOGGED no bloco base.
 *   Sem acerto na porta, usa o raycast vanilla como alternativa.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedPaleOakDoorBucketUseMixin {

    /**
     * Runs at HEAD of BucketItem.use, before vanilla raycasts. The call is cancelled only when a
     * helper sets a return value; otherwise vanilla bucket logic runs unchanged.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedPaleOakDoorWaterlog_pale_oak(
            Level level,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);

        // Any other bucket (lava, fish, powder snow) is never handled here and falls straight to
        // vanilla.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // ── 1. Extended raycast via ReinforcedPaleOakDoorReach ───────────────────
        // Detect whether the player is aiming at the upper ghost-cell half of a door.
        BlockHitResult hit = ReinforcedPaleOakDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);

        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);

            if (state.is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) {
                // The hit point is measured from the base block's Y, so a hit at pos.y + 1.4 gives
                // 1.4, which counts as the upper ghost half. Exactly 1.0 also counts as upper.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;

                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_pale_oak(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_pale_oak(level, pos, state, stack, player, hand, cir);
                }
                // Once the extended hit lands on the door, we return even if neither helper set a
                // result, so vanilla handles the click with its own raycast.
                return;
            }
        }

        // ── 2. Vanilla raycast fallback ───────────────────────────────────────────
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;

        BlockHitResult vanillaHit = ReinforcedPaleOakDoorItemRaycastAccessorMixin
                .cyrebex$getPlayerPOVHitResult_pale_oak(level, player, fluidMode);

        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);

        // Alvo do scoop / colocação
        BlockPos targetPos;
        // Scooping acts on the hit block itself. Placing follows vanilla: it goes into the hit
        // cell if that cell is air or water, otherwise into the neighbour on the hit face.
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            boolean replaceableHere =
                    hitState.isAir() ||
                    level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);

        // Bloco base da Reinforced Pale Oak Door → trata normalmente
        if (targetState.is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) {
            cyrebex$handleBaseWaterlog_pale_oak(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // Espaço fantasma indexado via raycast (safety net)
        BlockPos below = targetPos.below();
        // The target may be the ghost space above a door that the extended raycast missed. In that
        // case the door's base position is passed on, and the helper acts on the cell above it.
        if (level.getBlockState(below).is(CyreBexMod.REINFORCED_PALE_OAK_DOOR)) {
            cyrebex$handleGhostCellBucket_pale_oak(level, below, stack, player, hand, cir);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /**
     * Interage com a metade INFERIOR da Reinforced Pale Oak Door (célula-base normal).
     */
    private void cyrebex$handleBaseWaterlog_pale_oak(
            Level level,
            BlockPos pos,
            BlockState state,
            ItemStack stack,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        boolean waterlogged = state.getValue(ReinforcedPaleOakDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // Only a real state change is handled: filling a dry door or draining a waterlogged one.
        // Any other pairing sets no result, and vanilla proceeds.
        if (bucketHasWater && !waterlogged) {
            // The world and the inventory change only on the server. The client still returns
            // SUCCESS so the hand animation plays without a desync of the outcome.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedPaleOakDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                // Creative players keep their bucket unchanged.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedPaleOakDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
        // Se já está no estado desejado → deixa o vanilla seguir normalmente.
    }

    /**
     * Interage com o espaço de ar FANTASMA (metade superior) da Reinforced Pale Oak Door.
     */
    private void cyrebex$handleGhostCellBucket_pale_oak(
            Level level,
            BlockPos pos,
            ItemStack stack,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        // The ghost half never stores WATERLOGGED. Its water is a real water block in the air cell
        // above the base.
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty  = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // Only a source block counts. Flowing water above stays "empty", so a full bucket may
        // replace it only if that cell reads as air.
        boolean hasWaterSourceAbove =
                level.getFluidState(abovePos).getType() == Fluids.WATER &&
                level.getFluidState(abovePos).isSource();

        if (bucketHasWater && !hasWaterSourceAbove) {
            // Any block other than air (including flowing water) leaves no result set, so the
            // vanilla bucket logic continues.
            if (level.getBlockState(abovePos).isAir()) {
                if (!level.isClientSide()) {
                    level.setBlock(abovePos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                    level.playSound(null, abovePos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                    if (!player.getAbilities().instabuild) {
                        player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                    }
                }
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        } else if (bucketIsEmpty && hasWaterSourceAbove) {
            if (!level.isClientSide()) {
                // Replacing the source with air removes the ghost water. Because of the
                // fluid-spread block, no flow refills it automatically.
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
