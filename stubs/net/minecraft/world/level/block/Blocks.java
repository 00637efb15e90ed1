// Stand-in for Minecraft's Blocks (stubs/): the vanilla blocks the mod and its tests meet.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/**
 * Holds ten of the real registry's blocks, built with bare properties and without the ids,
 * strength, sounds and colours the real Blocks gives each one.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().pushReaction(PushReaction.BLOCK)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().noCollision().replaceable()));
    public static final Block LIGHT = register("light", new LightBlock(Properties.of().noCollision().replaceable()));
    public static final LiquidBlock WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollision().replaceable()));
    public static final LiquidBlock LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollision().replaceable()));
    public static final DoorBlock OAK_DOOR = register("oak_door", new DoorBlock(true, Properties.of()));
    public static final DoorBlock IRON_DOOR = register("iron_door", new DoorBlock(false, Properties.of()));

    private Blocks() {
    }

    private static <T extends Block> T register(String path, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), block);
    }
}
