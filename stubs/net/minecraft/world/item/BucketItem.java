// Stand-in for Minecraft's BucketItem (stubs/): an empty bucket takes up a source it looks at; a
// full one empties into the cell it looks at (or the one on the hit face) through emptyContents,
// where water evaporates in an ultrawarm level.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's BucketItem, lava is filled and emptied with the water bucket sounds, and
 * evaporating water makes no sound or smoke. It emits no game events and skips the may-interact
 * and may-use checks. It neither fills from nor empties into waterlogged blocks, and any flowing
 * source that is not water fills a lava bucket.
 */
public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        boolean empty = content == Fluids.EMPTY;
        BlockHitResult hit = getPlayerPOVHitResult(level, player, empty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return InteractionResult.PASS;
        }
        BlockPos pos = hit.getBlockPos();
        if (empty) {
            FluidState fluid = level.getFluidState(pos);
            if (!fluid.isSource() || !(fluid.getType() instanceof FlowingFluid)) {
                return InteractionResult.FAIL;
            }
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            level.playSound(player, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            fill(player, hand, fluid.getType() == Fluids.WATER ? Items.WATER_BUCKET : Items.LAVA_BUCKET);
            return InteractionResult.SUCCESS;
        }
        BlockState state = level.getBlockState(pos);
        BlockPos target = state.isAir() || level.getFluidState(pos).getType() == content ? pos : pos.relative(hit.getDirection());
        if (!emptyContents(player, level, target, hit)) {
            return InteractionResult.FAIL;
        }
        fill(player, hand, Items.BUCKET);
        return InteractionResult.SUCCESS;
    }

    private static void fill(Player player, InteractionHand hand, Item result) {
        if (!player.getAbilities().instabuild) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(player.getItemInHand(hand), player, new ItemStack(result)));
        }
    }

    /**
     * Places a source of the content at pos when the cell is air or replaceable; water evaporates
     * in an ultrawarm level.
     */
    public boolean emptyContents(@Nullable LivingEntity entity, Level level, BlockPos pos, @Nullable BlockHitResult hitResult) {
        if (!(content instanceof FlowingFluid fluid)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        if (!state.isAir() && !state.canBeReplaced()) {
            return false;
        }
        if (level.dimensionType().ultraWarm() && content == Fluids.WATER) {
            return true;
        }
        level.setBlock(pos, fluid.getSource(false).createLegacyBlock(), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        return true;
    }
}
