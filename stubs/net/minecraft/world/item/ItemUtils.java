// Stand-in for Minecraft's ItemUtils (stubs/): filling one item of a held stack.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    private ItemUtils() {
    }

    /** One of empty becomes filled: the stack that is left stays in hand, filled goes to the inventory. */
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
        // Shrinks even in creative, where Minecraft's keeps the empty stack in hand.
        empty.shrink(1);
        if (empty.isEmpty()) {
            return filled;
        }
        player.getInventory().add(filled);
        return empty;
    }
}
