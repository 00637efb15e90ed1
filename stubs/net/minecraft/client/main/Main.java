// Stand-in for the game's main class (stubs/): boots the registries, has the loader start the mod,
// prints what the mod registered and the renderers bound to its block entity types, and exits.
package net.minecraft.client.main;

import net.fabricmc.loader.Loader;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private static final String MOD_ID = "cyrebex";

    private Main() {
    }

    /**
     * Unlike the game's own entry point, which parses launch options and opens the client, this
     * one ignores its arguments and only lists what is registered.
     */
    public static void main(String[] args) throws Exception {
        Loader.start();
        print("blocks", BuiltInRegistries.BLOCK);
        print("items", BuiltInRegistries.ITEM);
        print("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("sound events", BuiltInRegistries.SOUND_EVENT);
        print("creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB);
        for (Identifier id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (id.getNamespace().equals(MOD_ID)) {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
                System.out.println("tab " + id + " items, in order:");
                for (ItemStack stack : tab.getDisplayItems()) {
                    System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
                }
            }
        }
        var renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
        var bound = BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals(MOD_ID)
                && renderers.containsKey(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id))).toList();
        System.out.println("block entity renderers: " + bound.size() + " " + MOD_ID + " types bound");
        bound.forEach(id -> System.out.println("  " + id + " -> "
                + renderers.get(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id)).getClass().getSimpleName()));
    }

    private static <T> void print(String name, Registry<T> registry) {
        var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD_ID)).toList();
        System.out.println(name + ": " + ids.size() + " " + MOD_ID + " ids");
        ids.forEach(id -> System.out.println("  " + id));
    }
}
