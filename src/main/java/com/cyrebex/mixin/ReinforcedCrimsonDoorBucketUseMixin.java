package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedCrimsonDoorBlock;
import com.cyrebex.block.ReinforcedCrimsonDoorReach;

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
 * Intercepta el uso de cubetas de agua y vacías sobre la puerta de madera carmesí
 * reforzada y su ghost cell (la celda justo encima del bloque de la puerta).
 *
 * <p>Contratos implementados:
 * <ul>
 *   <li>Golpe en la mitad superior (y relativa &gt;= 1) → se vuelca o extrae agua en
 *       la ghost cell.</li>
 *   <li>Golpe en la mitad inferior → se activa o desactiva WATERLOGGED en la puerta.</li>
 *   <li>Si el raycast extendido no da con la puerta, se usa el raycast vanilla y se
 *       decide el bloque destino a mano; si ese destino es la puerta o su ghost cell,
 *       se aplica la regla correspondiente.</li>
 * </ul>
 * La acción vanilla solo se cancela cuando se realizó un vertido o una extracción.
 */
@Mixin(BucketItem.class)
public abstract class ReinforcedCrimsonDoorBucketUseMixin {

    /**
     * Runs before vanilla bucket use. The vanilla action is cancelled only when a helper sets a
     * return value; every other path falls through to vanilla unchanged.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void cyrebex$handleReinforcedCrimsonDoorWaterlog_crimson(Level level, Player player,
                                                         InteractionHand hand,
                                                         CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET);
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        // Only the plain water bucket and the empty bucket are handled; lava and other buckets go
        // straight to vanilla.
        if (!bucketHasWater && !bucketIsEmpty) return;

        // Reach extendido vía ReinforcedCrimsonDoorReach: usamos max double porque BucketItem.use
        // no nos da el reach del jugador directamente.
        BlockHitResult hit = ReinforcedCrimsonDoorReach.findExtendedHit(level, player, Double.MAX_VALUE);
        // A null extended hit is not final: the vanilla raycast below still gets a chance to reach
        // the door.
        if (hit != null) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = level.getBlockState(pos);
            if (state.is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
                // hit.getLocation().y - pos.getY() >= 1 ⇒ el impacto quedó por encima del bloque
                // base, es decir, en la ghost cell.
                boolean upperHalf = hit.getLocation().y - pos.getY() >= 1.0;
                // Example: a door at y=64 hit at y=65.2 gives 1.2, so the ghost cell is used; a
                // hit at y=64.9 gives 0.9, so the base block is used.
                if (upperHalf) {
                    cyrebex$handleGhostCellBucket_crimson(level, pos, stack, player, hand, cir);
                } else {
                    cyrebex$handleBaseWaterlog_crimson(level, pos, state, stack, player, hand, cir);
                }
                // Returns even when a helper changed nothing, so a door hit by the extended ray
                // never reaches the vanilla-ray fallback.
                return;
            }
        }

        // Fuera del raycast extendido: usa el raycast vanilla pero decide el bloque destino
        // manualmente para que la cubeta vacía también pueda recoger agua de la puerta.
        ClipContext.Fluid fluidMode = bucketIsEmpty
                ? ClipContext.Fluid.SOURCE_ONLY
                : ClipContext.Fluid.NONE;
        // An empty bucket aims at source blocks so it can pick up water; a full bucket ignores
        // fluids and aims at solid blocks.
        BlockHitResult vanillaHit = ReinforcedCrimsonDoorItemRaycastAccessorMixin.cyrebex$getPlayerPOVHitResult_crimson(
                level, player, fluidMode);
        // A miss or entity hit leaves the vanilla behaviour as it is.
        if (vanillaHit.getType() != HitResult.Type.BLOCK) return;

        BlockPos hitPos = vanillaHit.getBlockPos();
        BlockState hitState = level.getBlockState(hitPos);
        BlockPos targetPos;
        // An empty bucket acts on the block it hits, while a full bucket places into the
        // neighbouring face. The exception is air or water, which it fills in place.
        if (bucketIsEmpty) {
            targetPos = hitPos;
        } else {
            boolean replaceableHere = hitState.isAir()
                    || level.getFluidState(hitPos).getType() == Fluids.WATER;
            targetPos = replaceableHere ? hitPos : hitPos.relative(vanillaHit.getDirection());
        }

        BlockState targetState = level.getBlockState(targetPos);
        if (targetState.is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            cyrebex$handleBaseWaterlog_crimson(level, targetPos, targetState, stack, player, hand, cir);
            return;
        }

        // A target one block above a door is that door's ghost cell, so the door below is passed
        // as the base.
        BlockPos belowTarget = targetPos.below();
        if (level.getBlockState(belowTarget).is(CyreBexMod.REINFORCED_CRIMSON_DOOR)) {
            cyrebex$handleGhostCellBucket_crimson(level, belowTarget, stack, player, hand, cir);
        }
    }

    /**
     * Waterlog directo sobre el bloque base de la puerta, replicando vanilla: la cubeta
     * llena activa WATERLOGGED y la vacía lo desactiva, sin mirar si la puerta está abierta.
     */
    private void cyrebex$handleBaseWaterlog_crimson(Level level, BlockPos pos, BlockState state,
                                        ItemStack stack, Player player,
                                        InteractionHand hand,
                                        CallbackInfoReturnable<InteractionResult> cir) {
        boolean waterlogged = state.getValue(ReinforcedCrimsonDoorBlock.WATERLOGGED);
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // Each branch only fires when the state would actually change. A full bucket on a
        // waterlogged door, or an empty bucket on a dry one, falls through to vanilla.
        if (bucketHasWater && !waterlogged) {
            // The world and the hand item change only on the server. The client still returns
            // SUCCESS so both sides agree that the use was consumed.
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedCrimsonDoorBlock.WATERLOGGED, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                // In creative mode the bucket is not swapped, matching vanilla.
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else if (bucketIsEmpty && waterlogged) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(ReinforcedCrimsonDoorBlock.WATERLOGGED, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1f, 1f);
                if (!player.getAbilities().instabuild) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Vuelca/extrae agua en la ghost cell justo encima del bloque base {@code pos}. La cubeta
     * llena solo vierte si la celda es aire y no hay ya una fuente de agua; la vacía solo
     * extrae si hay una fuente de agua.
     */
    private void cyrebex$handleGhostCellBucket_crimson(Level level, BlockPos pos,
                                           ItemStack stack, Player player,
                                           InteractionHand hand,
                                           CallbackInfoReturnable<InteractionResult> cir) {
        BlockPos abovePos = pos.above();
        boolean bucketHasWater = stack.is(Items.WATER_BUCKET) && !level.dimensionType().ultraWarm();
        boolean bucketIsEmpty = stack.is(Items.BUCKET);
        if (!level.mayInteract(player, abovePos) || !player.mayUseItemAt(abovePos, Direction.UP, stack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only a water source counts; flowing water in the ghost cell can't be picked up, and it
        // also blocks placing because the cell isn't air.
        boolean hasWaterSourceAbove = level.getFluidState(abovePos).getType() == Fluids.WATER
                && level.getFluidState(abovePos).isSource();

        // Placing needs an air cell, so a full bucket never overwrites any other block in the
        // ghost cell.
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
