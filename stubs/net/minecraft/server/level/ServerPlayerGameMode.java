// Stand-in for Minecraft's ServerPlayerGameMode (stubs/): how the server carries out a player's use
// of a block: UseBlockCallback first, then the block's useItemOn, then (on TRY_WITH_EMPTY_HAND)
// its useWithoutItem, then the held item's own use on the block; and of the held item:
// UseItemCallback first, then the item's use.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class ServerPlayerGameMode {
    private ServerPlayerGameMode() {
    }

    public static InteractionResult useItemOn(Player player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }
        // Minecraft skips the block's own use when the player sneaks holding an item; this stub
        // always calls it.
        BlockState state = level.getBlockState(hit.getBlockPos());
        result = state.useItemOn(stack, level, player, hand, hit);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
            result = state.useWithoutItem(level, player, hit);
        }
        if (result.consumesAction() || stack.isEmpty()) {
            return result;
        }
        return stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }

    public static InteractionResult useItem(Player player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        return result != InteractionResult.PASS ? result : stack.getItem().use(level, player, hand);
    }
}
