/*
 * Builds, for each door id, a record of the block, item, block entity type, sounds, state
 * properties and reach class that CyreBexMod and the block class expose as public static fields,
 * read by reflection. It also fixes one layout for every test: a stone floor at the origin, the
 * door one cell up and the ghost cell above that. Tests stream all doors, or only the wooden ones,
 * as parameter sources, set up a level with put, then drive it with ticks and use and read it back
 * with is.
 */
package com.cyrebex;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.Loader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The 19 doors in CyreBexMod's order, with the handles the mod registered for each, for the tests. */
public final class Doors {
    /**
     * Order matters here. door() marks an id as wooden by its index, so the first six (iron to
     * netherite) are metal and every id from oak onward is wooden. Each underscore-separated part
     * must be non-empty, since door() reads its first character.
     */
    public static final List<String> IDS = List.of("iron", "gold", "copper", "diamond", "emerald", "netherite", "oak",
            "jungle", "mangrove", "dark_oak", "pale_oak", "poplar", "acacia", "crimson", "spruce", "birch", "bamboo",
            "warped", "cherry");
    /** Where {@link Door#put} sets the stone floor, the door and the ghost cell above it. */
    public static final BlockPos FLOOR = new BlockPos(0, 0, 0);
    public static final BlockPos DOOR = FLOOR.above();
    public static final BlockPos GHOST = DOOR.above();

    static {
        // Runs once, when Doors is first initialised. A failure becomes
        // ExceptionInInitializerError, so every test that touches Doors fails while the class
        // loads.
        try {
            Loader.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Doors() {
    }

    public static Stream<Door> all() {
        return IDS.stream().map(Doors::door);
    }

    public static Stream<Door> wooden() {
        return all().filter(Door::wooden);
    }

    public static void ticks(ServerLevel level, int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
        }
    }

    static Door door(String id) {
        // For pale_oak the field is REINFORCED_PALE_OAK_DOOR, and the sibling fields add _ITEM,
        // _BLOCK_ENTITY, _OPEN and _CLOSE. The loop turns pale_oak into PaleOak, giving
        // com.cyrebex.block.ReinforcedPaleOakDoorReach.
        String field = "REINFORCED_" + id.toUpperCase() + "_DOOR";
        StringBuilder camel = new StringBuilder();
        for (String part : id.split("_")) {
            camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        Block block = get(CyreBexMod.class, field);
        try {
            // The properties are read from the block's runtime class, so each door class must
            // expose FACING, IS_POWERED and the rest as public static fields, either declared or
            // inherited.
            return new Door(id, block, get(CyreBexMod.class, field + "_ITEM"), get(CyreBexMod.class, field + "_BLOCK_ENTITY"),
                    get(CyreBexMod.class, field + "_OPEN"), get(CyreBexMod.class, field + "_CLOSE"),
                    get(block.getClass(), "FACING"), get(block.getClass(), "IS_POWERED"), get(block.getClass(), "IS_INTERACTED"),
                    get(block.getClass(), "WATERLOGGED"), get(block.getClass(), "LAST_REDSTONE_SIGNAL"),
                    Class.forName("com.cyrebex.block.Reinforced" + camel + "DoorReach"), IDS.indexOf(id) >= 6);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Class<?> owner, String name) {
        try {
            return (T) owner.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public record Door(String id, Block block, Item item, BlockEntityType<?> type, SoundEvent open, SoundEvent close,
            EnumProperty<Direction> facing, BooleanProperty powered, BooleanProperty interacted,
            BooleanProperty waterlogged, BooleanProperty last, Class<?> reach, boolean wooden) {

        /** A fresh level with a stone floor and this door's default state on it. */
        public ServerLevel put() {
            return put(new ServerLevel());
        }

        public ServerLevel put(ServerLevel level) {
            // The floor is set before the door, so the door never enters the level over an empty
            // cell.
            level.setBlock(FLOOR, Blocks.STONE.defaultBlockState());
            level.setBlock(DOOR, block.defaultBlockState());
            return level;
        }

        public boolean is(Level level, BooleanProperty property) {
            return level.getBlockState(DOOR).getValue(property);
        }

        /** The server's use of the door by a player with an empty hand. */
        public InteractionResult use(Level level, Player player) {
            // The hit lands on the north face of the door cell at mid-height: y 1.5, with DOOR at
            // y 1.
            BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 1.5, 0.1), Direction.NORTH, DOOR, false);
            return ServerPlayerGameMode.useItemOn(player, level, player.getItemInHand(InteractionHand.MAIN_HAND),
                    InteractionHand.MAIN_HAND, hit);
        }

        /**
         * Makes the {0} test names show the door id.
         */
        @Override
        public String toString() {
            return id;
        }
    }
}
