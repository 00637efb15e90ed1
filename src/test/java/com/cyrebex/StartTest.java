/*
 * Starts the mod through Loader once, then reads the built-in registries. Each door's block, item,
 * block entity type and open and close sounds must be the exact objects Doors holds, under ids
 * built from the door's id, and the cyrebex namespace must hold the expected totals, with the
 * creative tab listing the items in Doors.all order.
 */
package com.cyrebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrebex.Doors.Door;

import net.fabricmc.loader.Loader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** Job 1: what the mod's main entrypoint registers when the stand-in loader starts it. */
class StartTest {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("cyrebex", path);
    }

    @BeforeAll
    static void start() throws Exception {
        // @BeforeAll runs this once before the tests of the class, so every test reads the same
        // registrations.
        Loader.start();
    }

    private static long count(Registry<?> registry) {
        // Only keys in the cyrebex namespace are counted, so the game's own entries in the same
        // registry leave the totals unchanged.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("cyrebex")).count();
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void registersTheDoorsBlockItemBlockEntityTypeAndSounds(Door d) {
        Identifier id = id("reinforced_" + d.id() + "_door");
        assertSame(d.block(), BuiltInRegistries.BLOCK.getValue(id));
        assertSame(d.item(), BuiltInRegistries.ITEM.getValue(id));
        assertSame(d.block(), ((BlockItem) d.item()).getBlock());
        assertSame(d.type(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id));
        // The type must accept the door's default state; the next check then expects put() to have
        // created a block entity of exactly that type at DOOR.
        assertTrue(d.type().isValid(d.block().defaultBlockState()));
        assertSame(d.type(), d.put().getBlockEntity(Doors.DOOR).getType());
        for (String end : new String[] {"open", "close"}) {
            Identifier sound = id("item.cyrebex.reinforced_" + d.id() + "_door." + end);
            assertEquals(sound, (end.equals("open") ? d.open() : d.close()).location());
            assertSame(end.equals("open") ? d.open() : d.close(), BuiltInRegistries.SOUND_EVENT.getValue(sound));
        }
    }

    @Test
    void registersNineteenOfEachThirtyEightSoundsAndTheTabInOrder() {
        assertEquals(19, count(BuiltInRegistries.BLOCK));
        assertEquals(19, count(BuiltInRegistries.ITEM));
        assertEquals(19, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        // Nineteen doors with an open and a close sound each give 38.
        assertEquals(38, count(BuiltInRegistries.SOUND_EVENT));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB));
        // toList keeps order, so the tab must show the items exactly in the order Doors.all yields
        // them.
        assertEquals(Doors.all().map(Door::item).toList(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("cyrebex_tab"))
                .getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
