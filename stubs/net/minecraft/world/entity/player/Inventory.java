// Stand-in for Minecraft's Inventory (stubs/): the stacks a player carries beside those in hand; it
// never fills up.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        // Always true here; Minecraft's answers false once its slots are full.
        return items.add(stack);
    }

    public ItemStack getItem(int slot) {
        return slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }
}
