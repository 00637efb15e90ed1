// Stand-in for Minecraft's ItemLike (stubs/).
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
