/*
 * Registers nineteen reinforced doors, six built from metal profiles and thirteen from wood
 * profiles, each as a block, an item and a block entity type, plus an open and a close sound event
 * per door and a creative tab that lists every door item. All registry registration happens in
 * static field initializers, which Java runs top to bottom when the class is initialized. That
 * order is why BLOCK_PROFILES comes first, why each door's profile is looked up before its keys,
 * and why each block is registered before the item and block entity type that take it as an
 * argument. blockProfile finds a door's properties by id in the profile list, and id() puts every
 * path under the cyrebex namespace. onInitialize then adds an item-use listener: when a
 * right-click hits no block within normal reach, it asks ReinforcedIronDoorReach for a hit, and if
 * that hit lands on the reinforced iron door it runs the door's own item interaction.
 */
package com.cyrebex;

import com.cyrebex.block.ReinforcedAcaciaDoorBlock;
import com.cyrebex.block.ReinforcedAcaciaDoorBlockEntity;
import com.cyrebex.block.ReinforcedAcaciaDoorItem;
import com.cyrebex.block.ReinforcedBambooDoorBlock;
import com.cyrebex.block.ReinforcedBambooDoorBlockEntity;
import com.cyrebex.block.ReinforcedBambooDoorItem;
import com.cyrebex.block.ReinforcedBirchDoorBlock;
import com.cyrebex.block.ReinforcedBirchDoorBlockEntity;
import com.cyrebex.block.ReinforcedBirchDoorItem;
import com.cyrebex.block.ReinforcedCherryDoorBlock;
import com.cyrebex.block.ReinforcedCherryDoorBlockEntity;
import com.cyrebex.block.ReinforcedCherryDoorItem;
import com.cyrebex.block.ReinforcedCopperDoorBlock;
import com.cyrebex.block.ReinforcedCopperDoorBlockEntity;
import com.cyrebex.block.ReinforcedCopperDoorItem;
import com.cyrebex.block.ReinforcedCrimsonDoorBlock;
import com.cyrebex.block.ReinforcedCrimsonDoorBlockEntity;
import com.cyrebex.block.ReinforcedCrimsonDoorItem;
import com.cyrebex.block.ReinforcedDarkOakDoorBlock;
import com.cyrebex.block.ReinforcedDarkOakDoorBlockEntity;
import com.cyrebex.block.ReinforcedDarkOakDoorItem;
import com.cyrebex.block.ReinforcedDiamondDoorBlock;
import com.cyrebex.block.ReinforcedDiamondDoorBlockEntity;
import com.cyrebex.block.ReinforcedDiamondDoorItem;
import com.cyrebex.block.ReinforcedEmeraldDoorBlock;
import com.cyrebex.block.ReinforcedEmeraldDoorBlockEntity;
import com.cyrebex.block.ReinforcedEmeraldDoorItem;
import com.cyrebex.block.ReinforcedGoldDoorBlock;
import com.cyrebex.block.ReinforcedGoldDoorBlockEntity;
import com.cyrebex.block.ReinforcedGoldDoorItem;
import com.cyrebex.block.ReinforcedIronDoorBlock;
import com.cyrebex.block.ReinforcedIronDoorBlockEntity;
import com.cyrebex.block.ReinforcedIronDoorItem;
import com.cyrebex.block.ReinforcedIronDoorReach;
import com.cyrebex.block.ReinforcedJungleDoorBlock;
import com.cyrebex.block.ReinforcedJungleDoorBlockEntity;
import com.cyrebex.block.ReinforcedJungleDoorItem;
import com.cyrebex.block.ReinforcedMangroveDoorBlock;
import com.cyrebex.block.ReinforcedMangroveDoorBlockEntity;
import com.cyrebex.block.ReinforcedMangroveDoorItem;
import com.cyrebex.block.ReinforcedNetheriteDoorBlock;
import com.cyrebex.block.ReinforcedNetheriteDoorBlockEntity;
import com.cyrebex.block.ReinforcedNetheriteDoorItem;
import com.cyrebex.block.ReinforcedOakDoorBlock;
import com.cyrebex.block.ReinforcedOakDoorBlockEntity;
import com.cyrebex.block.ReinforcedOakDoorItem;
import com.cyrebex.block.ReinforcedPaleOakDoorBlock;
import com.cyrebex.block.ReinforcedPaleOakDoorBlockEntity;
import com.cyrebex.block.ReinforcedPaleOakDoorItem;
import com.cyrebex.block.ReinforcedPoplarDoorBlock;
import com.cyrebex.block.ReinforcedPoplarDoorBlockEntity;
import com.cyrebex.block.ReinforcedPoplarDoorItem;
import com.cyrebex.block.ReinforcedSpruceDoorBlock;
import com.cyrebex.block.ReinforcedSpruceDoorBlockEntity;
import com.cyrebex.block.ReinforcedSpruceDoorItem;
import com.cyrebex.block.ReinforcedWarpedDoorBlock;
import com.cyrebex.block.ReinforcedWarpedDoorBlockEntity;
import com.cyrebex.block.ReinforcedWarpedDoorItem;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as the Fabric main entrypoint through ModInitializer. Fabric creates an instance to call
 * onInitialize, so class initialization, and with it every static registration below, is finished
 * before onInitialize runs.
 */
public class CyreBexMod implements ModInitializer {

    /**
     * A compile-time constant, so id() can use it from any static initializer wherever that
     * initializer sits in the class. It is the namespace of every block, item, block entity type,
     * sound event and tab id built here. Changing it changes all of those ids, and saved worlds,
     * which store blocks and items by id, would no longer match them.
     */
    public static final String MOD_ID = "cyrebex";
    /**
     * Logger named after MOD_ID; the startup message in onInitialize is its only use in this
     * class.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ── Block profiles (propiedades diferenciadas por material) ───────────────
    //
    //  Cada puerta tiene su propio perfil con:
    //    · mapColor   — STONE para metales, WOOD para maderas
    //    · hardness   — dureza de excavación
    //    · resistance — resistencia a explosiones
    //    · soundType  — METAL para metales, WOOD para maderas
    //    · requiresCorrectToolForDrops
    // ─────────────────────────────────────────────────────────────────────────
    private static final List<BlockProfile> BLOCK_PROFILES = List.of(
        new BlockProfile(
            "reinforced_iron_door",
            MapColor.STONE, 3.0f, 3.0f, SoundType.METAL,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_gold_door",
            MapColor.STONE, 3.0f, 3.0f, SoundType.METAL,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_copper_door",
            MapColor.STONE, 3.0f, 3.0f, SoundType.METAL,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_diamond_door",
            MapColor.STONE, 3.0f, 3.0f, SoundType.METAL,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_emerald_door",
            MapColor.STONE, 3.0f, 3.0f, SoundType.METAL,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_netherite_door",
            MapColor.STONE, 3.0f, 3.0f, SoundType.METAL,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_oak_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_jungle_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_cherry_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_mangrove_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_dark_oak_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_pale_oak_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_poplar_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_acacia_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_crimson_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_spruce_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_birch_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_bamboo_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        ),
        new BlockProfile(
            "reinforced_warped_door",
            MapColor.WOOD, 3.0f, 3.0f, SoundType.WOOD,
            true, PushReaction.PUSH_PULL, true
        )
    );

    /**
     * Registro de datos de propiedades de bloque de una puerta.
     *
     * @param id                     ID del registro (también es el nombre del bloque)
     * @param mapColor               color base del bloque en el mapa
     * @param hardness               dureza de excavación
     * @param resistance             resistencia a explosiones
     * @param soundType              SoundType del bloque
     * @param requiresCorrectToolForDrops true = herramienta correcta requerida para obtener el drop
     * @param pushReaction           PushReaction del bloque
     * @param noOcclusion            true = los pixels transparentes del modelo no ocultan
     *                               las caras que están detrás
     */
    private record BlockProfile(
        String       id,
        MapColor     mapColor,
        float        hardness,
        float        resistance,
        SoundType    soundType,
        boolean      requiresCorrectToolForDrops,
        PushReaction pushReaction,
        boolean      noOcclusion
    ) {}

    /**
     * Returns the first profile in BLOCK_PROFILES whose id equals the argument, scanning the list
     * in order, so with duplicate ids the earlier entry wins. An unknown id throws
     * IllegalStateException. Because every call is made from a static initializer, that surfaces
     * as ExceptionInInitializerError and the class fails to load, so a mistyped id stops startup
     * instead of producing a door with default properties. Example:
     * blockProfile("reinforced_cherry_door") passes eight earlier entries and returns the ninth.
     */
    private static BlockProfile blockProfile(final String id) {
        // BLOCK_PROFILES is read inside a method, so the compiler does not check its position. The
        // list must stay declared above the first profile field; otherwise it is still null when
        // this runs and the stream call throws NullPointerException. The linear scan runs once per
        // door, nineteen times, all during class initialization.
        return BLOCK_PROFILES.stream()
            .filter(profile -> profile.id().equals(id))
            .findFirst()
            .orElseThrow(() -> new IllegalStateException(
                "No se declaró un BlockProfile para \"" + id + "\" en BLOCK_PROFILES"
            ));
    }

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE HIERRO REFORZADO — Metal grupo IRON
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_IRON_DOOR_PROFILE =
        blockProfile("reinforced_iron_door");

    /**
     * Built from the profile id rather than a literal, so the block id, here
     * cyrebex:reinforced_iron_door, follows whatever string the profile holds. The same key is
     * given to setId and to Registry.register, so the properties and the registry agree on one id.
     */
    public static final ResourceKey<Block> REINFORCED_IRON_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_IRON_DOOR_PROFILE.id())
    );

    /**
     * Registry.register returns the object it stores, so this field is the exact instance held by
     * the registry. Later fields hand it to the item, the block entity type builder and the tab,
     * and onInitialize compares world states against it. From the iron profile the block gets
     * STONE map color, hardness 3.0 and blast resistance 3.0 through strength, METAL sound and
     * PUSH_PULL. requiresCorrectToolForDrops makes the door drop nothing unless it is broken with
     * a tool the game counts as correct.
     */
    public static final ReinforcedIronDoorBlock REINFORCED_IRON_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_IRON_DOOR_KEY,
            new ReinforcedIronDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_IRON_DOOR_KEY)
                    .mapColor(REINFORCED_IRON_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_IRON_DOOR_PROFILE.hardness(),
                        REINFORCED_IRON_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_IRON_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_IRON_DOOR_PROFILE.pushReaction())
                    // Los pixels transparentes de los JSONs no deben bloquear las
                    // caras del bloque consultado desde atrás (culling)
                    .noOcclusion()
            )
        );

    /**
     * Uses the same path as the block key but lives in the item registry, so
     * cyrebex:reinforced_iron_door names both the block and its item without a clash. The two keys
     * are distinct because their registries differ.
     */
    public static final ResourceKey<Item> REINFORCED_IRON_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_IRON_DOOR_PROFILE.id())
    );

    /**
     * Declared after REINFORCED_IRON_DOOR because its constructor receives the registered block.
     * Moving it above would make that a forward reference by simple name, which does not compile.
     * Item.Properties carry the item key through setId, matching the key passed to register.
     */
    public static final ReinforcedIronDoorItem REINFORCED_IRON_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_IRON_DOOR_ITEM_KEY,
            new ReinforcedIronDoorItem(
                REINFORCED_IRON_DOOR,
                new Item.Properties().setId(REINFORCED_IRON_DOOR_ITEM_KEY)
            )
        );

    /**
     * The id is typed out as a literal that matches the profile id. It sits in the block entity
     * type registry, so it does not clash with the block and item of the same path, but renaming
     * the profile does not rename it. FabricBlockEntityTypeBuilder.create pairs the entity
     * constructor with the set of blocks the type accepts, which here holds only the reinforced
     * iron door.
     */
    public static final BlockEntityType<ReinforcedIronDoorBlockEntity> REINFORCED_IRON_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_iron_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedIronDoorBlockEntity::new, REINFORCED_IRON_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ORO REFORZADO — Metal grupo GOLD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_GOLD_DOOR_PROFILE =
        blockProfile("reinforced_gold_door");

    /**
     * With the gold profile's id this key is cyrebex:reinforced_gold_door. The profile field just
     * above must be initialized first, and textual order makes sure it is.
     */
    public static final ResourceKey<Block> REINFORCED_GOLD_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_GOLD_DOOR_PROFILE.id())
    );

    /**
     * The gold profile holds the same values as the iron profile: STONE, 3.0 hardness, 3.0
     * resistance, METAL and PUSH_PULL. The two blocks therefore differ only in their key and in
     * the block class constructed.
     */
    public static final ReinforcedGoldDoorBlock REINFORCED_GOLD_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_GOLD_DOOR_KEY,
            new ReinforcedGoldDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_GOLD_DOOR_KEY)
                    .mapColor(REINFORCED_GOLD_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_GOLD_DOOR_PROFILE.hardness(),
                        REINFORCED_GOLD_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_GOLD_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_GOLD_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the gold door; it shares its path with the block key and is kept apart by the
     * item registry.
     */
    public static final ResourceKey<Item> REINFORCED_GOLD_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_GOLD_DOOR_PROFILE.id())
    );

    /**
     * Bound to REINFORCED_GOLD_DOOR, which is already registered when this runs. The item's
     * Properties carry the item key, not the block key.
     */
    public static final ReinforcedGoldDoorItem REINFORCED_GOLD_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_GOLD_DOOR_ITEM_KEY,
            new ReinforcedGoldDoorItem(
                REINFORCED_GOLD_DOOR,
                new Item.Properties().setId(REINFORCED_GOLD_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the gold door. Its accepted block set holds only REINFORCED_GOLD_DOOR, and
     * its id string is written out instead of being taken from the profile.
     */
    public static final BlockEntityType<ReinforcedGoldDoorBlockEntity> REINFORCED_GOLD_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_gold_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedGoldDoorBlockEntity::new, REINFORCED_GOLD_DOOR)
                .build()
        );



    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE COBRE REFORZADO — Metal grupo COPPER
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_COPPER_DOOR_PROFILE =
        blockProfile("reinforced_copper_door");

    /**
     * Key for cyrebex:reinforced_copper_door, taken from the copper profile.
     */
    public static final ResourceKey<Block> REINFORCED_COPPER_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_COPPER_DOOR_PROFILE.id())
    );

    /**
     * A fresh Properties.of() is started for each door, so settings chosen in one door's builder
     * never carry over to another. The copper profile gives the same STONE map color and METAL
     * sound as the other five metal profiles.
     */
    public static final ReinforcedCopperDoorBlock REINFORCED_COPPER_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_COPPER_DOOR_KEY,
            new ReinforcedCopperDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_COPPER_DOOR_KEY)
                    .mapColor(REINFORCED_COPPER_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_COPPER_DOOR_PROFILE.hardness(),
                        REINFORCED_COPPER_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_COPPER_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_COPPER_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the copper door. Once the next field has run, looking this key up in the item
     * registry yields REINFORCED_COPPER_DOOR_ITEM.
     */
    public static final ResourceKey<Item> REINFORCED_COPPER_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_COPPER_DOOR_PROFILE.id())
    );

    /**
     * Copper door item, constructed with the registered copper block so the item refers to that
     * exact instance.
     */
    public static final ReinforcedCopperDoorItem REINFORCED_COPPER_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_COPPER_DOOR_ITEM_KEY,
            new ReinforcedCopperDoorItem(
                REINFORCED_COPPER_DOOR,
                new Item.Properties().setId(REINFORCED_COPPER_DOOR_ITEM_KEY)
            )
        );

    /**
     * Block entity type for copper doors. It is made from the copper entity's constructor
     * reference and accepts only the copper block.
     */
    public static final BlockEntityType<ReinforcedCopperDoorBlockEntity> REINFORCED_COPPER_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_copper_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedCopperDoorBlockEntity::new, REINFORCED_COPPER_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE DIAMANTE REFORZADO — Metal grupo DIAMOND
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_DIAMOND_DOOR_PROFILE =
        blockProfile("reinforced_diamond_door");

    /**
     * Key for the diamond door block; the profile id gives the path reinforced_diamond_door.
     */
    public static final ResourceKey<Block> REINFORCED_DIAMOND_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_DIAMOND_DOOR_PROFILE.id())
    );

    /**
     * The diamond profile has the same 3.0 hardness and 3.0 resistance as every entry in
     * BLOCK_PROFILES. Mining time and explosion resistance are therefore equal across all nineteen
     * doors, whatever the material.
     */
    public static final ReinforcedDiamondDoorBlock REINFORCED_DIAMOND_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_DIAMOND_DOOR_KEY,
            new ReinforcedDiamondDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_DIAMOND_DOOR_KEY)
                    .mapColor(REINFORCED_DIAMOND_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_DIAMOND_DOOR_PROFILE.hardness(),
                        REINFORCED_DIAMOND_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_DIAMOND_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_DIAMOND_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the diamond door, built from the same profile id as the block key.
     */
    public static final ResourceKey<Item> REINFORCED_DIAMOND_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_DIAMOND_DOOR_PROFILE.id())
    );

    /**
     * Diamond door item, tied to REINFORCED_DIAMOND_DOOR.
     */
    public static final ReinforcedDiamondDoorItem REINFORCED_DIAMOND_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_DIAMOND_DOOR_ITEM_KEY,
            new ReinforcedDiamondDoorItem(
                REINFORCED_DIAMOND_DOOR,
                new Item.Properties().setId(REINFORCED_DIAMOND_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the diamond door. Because the id is a literal, it stays
     * reinforced_diamond_door even if the profile id is edited.
     */
    public static final BlockEntityType<ReinforcedDiamondDoorBlockEntity> REINFORCED_DIAMOND_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_diamond_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedDiamondDoorBlockEntity::new, REINFORCED_DIAMOND_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ESMERALDA REFORZADO — Metal grupo EMERALD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_EMERALD_DOOR_PROFILE =
        blockProfile("reinforced_emerald_door");

    /**
     * Key for cyrebex:reinforced_emerald_door.
     */
    public static final ResourceKey<Block> REINFORCED_EMERALD_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_EMERALD_DOOR_PROFILE.id())
    );

    /**
     * PUSH_PULL from the emerald profile lets pistons push and pull this block, rather than
     * breaking it or refusing to move it. The value is the same in every profile.
     */
    public static final ReinforcedEmeraldDoorBlock REINFORCED_EMERALD_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_EMERALD_DOOR_KEY,
            new ReinforcedEmeraldDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_EMERALD_DOOR_KEY)
                    .mapColor(REINFORCED_EMERALD_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_EMERALD_DOOR_PROFILE.hardness(),
                        REINFORCED_EMERALD_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_EMERALD_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_EMERALD_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the emerald door; it is derived from the same profile id as the block key.
     */
    public static final ResourceKey<Item> REINFORCED_EMERALD_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_EMERALD_DOOR_PROFILE.id())
    );

    /**
     * Emerald door item. If REINFORCED_EMERALD_DOOR were declared after this field, the reference
     * would be an illegal forward reference and the class would not compile.
     */
    public static final ReinforcedEmeraldDoorItem REINFORCED_EMERALD_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_EMERALD_DOOR_ITEM_KEY,
            new ReinforcedEmeraldDoorItem(
                REINFORCED_EMERALD_DOOR,
                new Item.Properties().setId(REINFORCED_EMERALD_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the emerald door, accepting only the emerald block.
     */
    public static final BlockEntityType<ReinforcedEmeraldDoorBlockEntity> REINFORCED_EMERALD_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_emerald_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedEmeraldDoorBlockEntity::new, REINFORCED_EMERALD_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE NETHERITE REFORZADO — Metal grupo NETHERITE
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_NETHERITE_DOOR_PROFILE =
        blockProfile("reinforced_netherite_door");

    /**
     * Key for the netherite door, the last of the six metal-profile doors in declaration order.
     */
    public static final ResourceKey<Block> REINFORCED_NETHERITE_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_NETHERITE_DOOR_PROFILE.id())
    );

    /**
     * The netherite profile also uses SoundType.METAL. That sound type covers breaking, placing
     * and stepping; the door's open and close sounds are separate events registered further down.
     */
    public static final ReinforcedNetheriteDoorBlock REINFORCED_NETHERITE_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_NETHERITE_DOOR_KEY,
            new ReinforcedNetheriteDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_NETHERITE_DOOR_KEY)
                    .mapColor(REINFORCED_NETHERITE_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_NETHERITE_DOOR_PROFILE.hardness(),
                        REINFORCED_NETHERITE_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_NETHERITE_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_NETHERITE_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the netherite door.
     */
    public static final ResourceKey<Item> REINFORCED_NETHERITE_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_NETHERITE_DOOR_PROFILE.id())
    );

    /**
     * Netherite door item, constructed with the registered netherite block.
     */
    public static final ReinforcedNetheriteDoorItem REINFORCED_NETHERITE_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_NETHERITE_DOOR_ITEM_KEY,
            new ReinforcedNetheriteDoorItem(
                REINFORCED_NETHERITE_DOOR,
                new Item.Properties().setId(REINFORCED_NETHERITE_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the netherite door. Ids in this registry must be unique, so repeating
     * another door's literal here would make registration fail.
     */
    public static final BlockEntityType<ReinforcedNetheriteDoorBlockEntity> REINFORCED_NETHERITE_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_netherite_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedNetheriteDoorBlockEntity::new, REINFORCED_NETHERITE_DOOR)
                .build()
        );



    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ROBLE REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_OAK_DOOR_PROFILE =
        blockProfile("reinforced_oak_door");

    /**
     * Key for cyrebex:reinforced_oak_door, the first door built from a wood profile.
     */
    public static final ResourceKey<Block> REINFORCED_OAK_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_OAK_DOOR_PROFILE.id())
    );

    /**
     * The oak profile switches to MapColor.WOOD and SoundType.WOOD. Hardness, resistance and push
     * reaction stay at 3.0, 3.0 and PUSH_PULL, the same as the metal doors.
     */
    public static final ReinforcedOakDoorBlock REINFORCED_OAK_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_OAK_DOOR_KEY,
            new ReinforcedOakDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_OAK_DOOR_KEY)
                    .mapColor(REINFORCED_OAK_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_OAK_DOOR_PROFILE.hardness(),
                        REINFORCED_OAK_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_OAK_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_OAK_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the oak door.
     */
    public static final ResourceKey<Item> REINFORCED_OAK_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_OAK_DOOR_PROFILE.id())
    );

    /**
     * Oak door item, bound to REINFORCED_OAK_DOOR.
     */
    public static final ReinforcedOakDoorItem REINFORCED_OAK_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_OAK_DOOR_ITEM_KEY,
            new ReinforcedOakDoorItem(
                REINFORCED_OAK_DOOR,
                new Item.Properties().setId(REINFORCED_OAK_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the oak door, restricted to the oak block.
     */
    public static final BlockEntityType<ReinforcedOakDoorBlockEntity> REINFORCED_OAK_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_oak_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedOakDoorBlockEntity::new, REINFORCED_OAK_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE SELVA REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_JUNGLE_DOOR_PROFILE =
        blockProfile("reinforced_jungle_door");

    /**
     * Key for the jungle door, path reinforced_jungle_door.
     */
    public static final ResourceKey<Block> REINFORCED_JUNGLE_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_JUNGLE_DOOR_PROFILE.id())
    );

    /**
     * Takes the same wood settings as the oak door from the jungle profile. MapColor.WOOD decides
     * the color this block shows on maps.
     */
    public static final ReinforcedJungleDoorBlock REINFORCED_JUNGLE_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_JUNGLE_DOOR_KEY,
            new ReinforcedJungleDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_JUNGLE_DOOR_KEY)
                    .mapColor(REINFORCED_JUNGLE_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_JUNGLE_DOOR_PROFILE.hardness(),
                        REINFORCED_JUNGLE_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_JUNGLE_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_JUNGLE_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the jungle door.
     */
    public static final ResourceKey<Item> REINFORCED_JUNGLE_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_JUNGLE_DOOR_PROFILE.id())
    );

    /**
     * Jungle door item, built with the already registered jungle block.
     */
    public static final ReinforcedJungleDoorItem REINFORCED_JUNGLE_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_JUNGLE_DOOR_ITEM_KEY,
            new ReinforcedJungleDoorItem(
                REINFORCED_JUNGLE_DOOR,
                new Item.Properties().setId(REINFORCED_JUNGLE_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the jungle door; only REINFORCED_JUNGLE_DOOR is in its accepted block set.
     */
    public static final BlockEntityType<ReinforcedJungleDoorBlockEntity> REINFORCED_JUNGLE_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_jungle_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedJungleDoorBlockEntity::new, REINFORCED_JUNGLE_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE MANGLE REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_MANGROVE_DOOR_PROFILE =
        blockProfile("reinforced_mangrove_door");

    /**
     * Key for cyrebex:reinforced_mangrove_door.
     */
    public static final ResourceKey<Block> REINFORCED_MANGROVE_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_MANGROVE_DOOR_PROFILE.id())
    );

    /**
     * Mangrove door block with the wood profile values: WOOD color and sound, strength 3.0 and
     * 3.0, PUSH_PULL.
     */
    public static final ReinforcedMangroveDoorBlock REINFORCED_MANGROVE_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_MANGROVE_DOOR_KEY,
            new ReinforcedMangroveDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_MANGROVE_DOOR_KEY)
                    .mapColor(REINFORCED_MANGROVE_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_MANGROVE_DOOR_PROFILE.hardness(),
                        REINFORCED_MANGROVE_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_MANGROVE_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_MANGROVE_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the mangrove door.
     */
    public static final ResourceKey<Item> REINFORCED_MANGROVE_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_MANGROVE_DOOR_PROFILE.id())
    );

    /**
     * Mangrove door item.
     */
    public static final ReinforcedMangroveDoorItem REINFORCED_MANGROVE_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_MANGROVE_DOOR_ITEM_KEY,
            new ReinforcedMangroveDoorItem(
                REINFORCED_MANGROVE_DOOR,
                new Item.Properties().setId(REINFORCED_MANGROVE_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the mangrove door, created from its own entity constructor.
     */
    public static final BlockEntityType<ReinforcedMangroveDoorBlockEntity> REINFORCED_MANGROVE_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_mangrove_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedMangroveDoorBlockEntity::new, REINFORCED_MANGROVE_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ROBLE OSCURO REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_DARK_OAK_DOOR_PROFILE =
        blockProfile("reinforced_dark_oak_door");

    /**
     * Key for the dark oak door; the underscore in dark_oak is part of the profile id and so of
     * the registered path.
     */
    public static final ResourceKey<Block> REINFORCED_DARK_OAK_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_DARK_OAK_DOOR_PROFILE.id())
    );

    /**
     * Dark oak door block. Like every door here it calls noOcclusion, for the culling reason noted
     * on the iron door.
     */
    public static final ReinforcedDarkOakDoorBlock REINFORCED_DARK_OAK_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_DARK_OAK_DOOR_KEY,
            new ReinforcedDarkOakDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_DARK_OAK_DOOR_KEY)
                    .mapColor(REINFORCED_DARK_OAK_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_DARK_OAK_DOOR_PROFILE.hardness(),
                        REINFORCED_DARK_OAK_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_DARK_OAK_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_DARK_OAK_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the dark oak door.
     */
    public static final ResourceKey<Item> REINFORCED_DARK_OAK_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_DARK_OAK_DOOR_PROFILE.id())
    );

    /**
     * Dark oak door item.
     */
    public static final ReinforcedDarkOakDoorItem REINFORCED_DARK_OAK_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_DARK_OAK_DOOR_ITEM_KEY,
            new ReinforcedDarkOakDoorItem(
                REINFORCED_DARK_OAK_DOOR,
                new Item.Properties().setId(REINFORCED_DARK_OAK_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the dark oak door; its literal id repeats the profile id exactly.
     */
    public static final BlockEntityType<ReinforcedDarkOakDoorBlockEntity> REINFORCED_DARK_OAK_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_dark_oak_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedDarkOakDoorBlockEntity::new, REINFORCED_DARK_OAK_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ROBLE PÁLIDO REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_PALE_OAK_DOOR_PROFILE =
        blockProfile("reinforced_pale_oak_door");

    /**
     * Key for cyrebex:reinforced_pale_oak_door.
     */
    public static final ResourceKey<Block> REINFORCED_PALE_OAK_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_PALE_OAK_DOOR_PROFILE.id())
    );

    /**
     * Pale oak door block with the wood profile values.
     */
    public static final ReinforcedPaleOakDoorBlock REINFORCED_PALE_OAK_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_PALE_OAK_DOOR_KEY,
            new ReinforcedPaleOakDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_PALE_OAK_DOOR_KEY)
                    .mapColor(REINFORCED_PALE_OAK_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_PALE_OAK_DOOR_PROFILE.hardness(),
                        REINFORCED_PALE_OAK_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_PALE_OAK_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_PALE_OAK_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the pale oak door.
     */
    public static final ResourceKey<Item> REINFORCED_PALE_OAK_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_PALE_OAK_DOOR_PROFILE.id())
    );

    /**
     * Pale oak door item, bound to REINFORCED_PALE_OAK_DOOR.
     */
    public static final ReinforcedPaleOakDoorItem REINFORCED_PALE_OAK_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_PALE_OAK_DOOR_ITEM_KEY,
            new ReinforcedPaleOakDoorItem(
                REINFORCED_PALE_OAK_DOOR,
                new Item.Properties().setId(REINFORCED_PALE_OAK_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the pale oak door.
     */
    public static final BlockEntityType<ReinforcedPaleOakDoorBlockEntity> REINFORCED_PALE_OAK_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_pale_oak_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedPaleOakDoorBlockEntity::new, REINFORCED_PALE_OAK_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ÁLAMO REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_POPLAR_DOOR_PROFILE =
        blockProfile("reinforced_poplar_door");

    /**
     * Key for the poplar door, path reinforced_poplar_door.
     */
    public static final ResourceKey<Block> REINFORCED_POPLAR_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_POPLAR_DOOR_PROFILE.id())
    );

    /**
     * Poplar door block. It is handled exactly like the other wood doors; nothing in this class
     * treats it differently.
     */
    public static final ReinforcedPoplarDoorBlock REINFORCED_POPLAR_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_POPLAR_DOOR_KEY,
            new ReinforcedPoplarDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_POPLAR_DOOR_KEY)
                    .mapColor(REINFORCED_POPLAR_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_POPLAR_DOOR_PROFILE.hardness(),
                        REINFORCED_POPLAR_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_POPLAR_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_POPLAR_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the poplar door.
     */
    public static final ResourceKey<Item> REINFORCED_POPLAR_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_POPLAR_DOOR_PROFILE.id())
    );

    /**
     * Poplar door item.
     */
    public static final ReinforcedPoplarDoorItem REINFORCED_POPLAR_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_POPLAR_DOOR_ITEM_KEY,
            new ReinforcedPoplarDoorItem(
                REINFORCED_POPLAR_DOOR,
                new Item.Properties().setId(REINFORCED_POPLAR_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the poplar door, accepting only the poplar block.
     */
    public static final BlockEntityType<ReinforcedPoplarDoorBlockEntity> REINFORCED_POPLAR_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_poplar_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedPoplarDoorBlockEntity::new, REINFORCED_POPLAR_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ACACIA REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_ACACIA_DOOR_PROFILE =
        blockProfile("reinforced_acacia_door");

    /**
     * Key for cyrebex:reinforced_acacia_door.
     */
    public static final ResourceKey<Block> REINFORCED_ACACIA_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_ACACIA_DOOR_PROFILE.id())
    );

    /**
     * Acacia door block, configured from the acacia profile.
     */
    public static final ReinforcedAcaciaDoorBlock REINFORCED_ACACIA_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_ACACIA_DOOR_KEY,
            new ReinforcedAcaciaDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_ACACIA_DOOR_KEY)
                    .mapColor(REINFORCED_ACACIA_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_ACACIA_DOOR_PROFILE.hardness(),
                        REINFORCED_ACACIA_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_ACACIA_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_ACACIA_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the acacia door.
     */
    public static final ResourceKey<Item> REINFORCED_ACACIA_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_ACACIA_DOOR_PROFILE.id())
    );

    /**
     * Acacia door item.
     */
    public static final ReinforcedAcaciaDoorItem REINFORCED_ACACIA_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_ACACIA_DOOR_ITEM_KEY,
            new ReinforcedAcaciaDoorItem(
                REINFORCED_ACACIA_DOOR,
                new Item.Properties().setId(REINFORCED_ACACIA_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the acacia door.
     */
    public static final BlockEntityType<ReinforcedAcaciaDoorBlockEntity> REINFORCED_ACACIA_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_acacia_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedAcaciaDoorBlockEntity::new, REINFORCED_ACACIA_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA CARMESÍ REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_CRIMSON_DOOR_PROFILE =
        blockProfile("reinforced_crimson_door");

    /**
     * Key for the crimson door, taken from the crimson profile.
     */
    public static final ResourceKey<Block> REINFORCED_CRIMSON_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_CRIMSON_DOOR_PROFILE.id())
    );

    /**
     * The crimson profile is listed among the wood profiles, so this block gets WOOD map color and
     * WOOD sound.
     */
    public static final ReinforcedCrimsonDoorBlock REINFORCED_CRIMSON_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_CRIMSON_DOOR_KEY,
            new ReinforcedCrimsonDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_CRIMSON_DOOR_KEY)
                    .mapColor(REINFORCED_CRIMSON_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_CRIMSON_DOOR_PROFILE.hardness(),
                        REINFORCED_CRIMSON_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_CRIMSON_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_CRIMSON_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the crimson door.
     */
    public static final ResourceKey<Item> REINFORCED_CRIMSON_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_CRIMSON_DOOR_PROFILE.id())
    );

    /**
     * Crimson door item.
     */
    public static final ReinforcedCrimsonDoorItem REINFORCED_CRIMSON_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_CRIMSON_DOOR_ITEM_KEY,
            new ReinforcedCrimsonDoorItem(
                REINFORCED_CRIMSON_DOOR,
                new Item.Properties().setId(REINFORCED_CRIMSON_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the crimson door.
     */
    public static final BlockEntityType<ReinforcedCrimsonDoorBlockEntity> REINFORCED_CRIMSON_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_crimson_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedCrimsonDoorBlockEntity::new, REINFORCED_CRIMSON_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ABETO REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_SPRUCE_DOOR_PROFILE =
        blockProfile("reinforced_spruce_door");

    /**
     * Key for cyrebex:reinforced_spruce_door.
     */
    public static final ResourceKey<Block> REINFORCED_SPRUCE_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_SPRUCE_DOOR_PROFILE.id())
    );

    /**
     * Every door's builder calls requiresCorrectToolForDrops, the wood ones included. A spruce
     * door broken without a tool the game counts as correct drops nothing, just like a metal door.
     */
    public static final ReinforcedSpruceDoorBlock REINFORCED_SPRUCE_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_SPRUCE_DOOR_KEY,
            new ReinforcedSpruceDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_SPRUCE_DOOR_KEY)
                    .mapColor(REINFORCED_SPRUCE_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_SPRUCE_DOOR_PROFILE.hardness(),
                        REINFORCED_SPRUCE_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_SPRUCE_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_SPRUCE_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the spruce door.
     */
    public static final ResourceKey<Item> REINFORCED_SPRUCE_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_SPRUCE_DOOR_PROFILE.id())
    );

    /**
     * Spruce door item.
     */
    public static final ReinforcedSpruceDoorItem REINFORCED_SPRUCE_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_SPRUCE_DOOR_ITEM_KEY,
            new ReinforcedSpruceDoorItem(
                REINFORCED_SPRUCE_DOOR,
                new Item.Properties().setId(REINFORCED_SPRUCE_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the spruce door.
     */
    public static final BlockEntityType<ReinforcedSpruceDoorBlockEntity> REINFORCED_SPRUCE_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_spruce_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedSpruceDoorBlockEntity::new, REINFORCED_SPRUCE_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE ABEDUL REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_BIRCH_DOOR_PROFILE =
        blockProfile("reinforced_birch_door");

    /**
     * Key for cyrebex:reinforced_birch_door.
     */
    public static final ResourceKey<Block> REINFORCED_BIRCH_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_BIRCH_DOOR_PROFILE.id())
    );

    /**
     * Birch door block with the wood profile values.
     */
    public static final ReinforcedBirchDoorBlock REINFORCED_BIRCH_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_BIRCH_DOOR_KEY,
            new ReinforcedBirchDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_BIRCH_DOOR_KEY)
                    .mapColor(REINFORCED_BIRCH_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_BIRCH_DOOR_PROFILE.hardness(),
                        REINFORCED_BIRCH_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_BIRCH_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_BIRCH_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the birch door.
     */
    public static final ResourceKey<Item> REINFORCED_BIRCH_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_BIRCH_DOOR_PROFILE.id())
    );

    /**
     * Birch door item, bound to REINFORCED_BIRCH_DOOR.
     */
    public static final ReinforcedBirchDoorItem REINFORCED_BIRCH_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_BIRCH_DOOR_ITEM_KEY,
            new ReinforcedBirchDoorItem(
                REINFORCED_BIRCH_DOOR,
                new Item.Properties().setId(REINFORCED_BIRCH_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the birch door.
     */
    public static final BlockEntityType<ReinforcedBirchDoorBlockEntity> REINFORCED_BIRCH_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_birch_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedBirchDoorBlockEntity::new, REINFORCED_BIRCH_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE BAMBÚ REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_BAMBOO_DOOR_PROFILE =
        blockProfile("reinforced_bamboo_door");

    /**
     * Key for the bamboo door, path reinforced_bamboo_door.
     */
    public static final ResourceKey<Block> REINFORCED_BAMBOO_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_BAMBOO_DOOR_PROFILE.id())
    );

    /**
     * Bamboo door block. Its profile uses the same WOOD sound as the other wood doors, not a
     * separate sound type.
     */
    public static final ReinforcedBambooDoorBlock REINFORCED_BAMBOO_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_BAMBOO_DOOR_KEY,
            new ReinforcedBambooDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_BAMBOO_DOOR_KEY)
                    .mapColor(REINFORCED_BAMBOO_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_BAMBOO_DOOR_PROFILE.hardness(),
                        REINFORCED_BAMBOO_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_BAMBOO_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_BAMBOO_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the bamboo door.
     */
    public static final ResourceKey<Item> REINFORCED_BAMBOO_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_BAMBOO_DOOR_PROFILE.id())
    );

    /**
     * Bamboo door item.
     */
    public static final ReinforcedBambooDoorItem REINFORCED_BAMBOO_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_BAMBOO_DOOR_ITEM_KEY,
            new ReinforcedBambooDoorItem(
                REINFORCED_BAMBOO_DOOR,
                new Item.Properties().setId(REINFORCED_BAMBOO_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the bamboo door.
     */
    public static final BlockEntityType<ReinforcedBambooDoorBlockEntity> REINFORCED_BAMBOO_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_bamboo_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedBambooDoorBlockEntity::new, REINFORCED_BAMBOO_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DISTORSIONADA REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_WARPED_DOOR_PROFILE =
        blockProfile("reinforced_warped_door");

    /**
     * Key for cyrebex:reinforced_warped_door.
     */
    public static final ResourceKey<Block> REINFORCED_WARPED_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_WARPED_DOOR_PROFILE.id())
    );

    /**
     * Warped door block. Like crimson, its profile is in the wood group and gets WOOD color and
     * sound.
     */
    public static final ReinforcedWarpedDoorBlock REINFORCED_WARPED_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_WARPED_DOOR_KEY,
            new ReinforcedWarpedDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_WARPED_DOOR_KEY)
                    .mapColor(REINFORCED_WARPED_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_WARPED_DOOR_PROFILE.hardness(),
                        REINFORCED_WARPED_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_WARPED_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_WARPED_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the warped door.
     */
    public static final ResourceKey<Item> REINFORCED_WARPED_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_WARPED_DOOR_PROFILE.id())
    );

    /**
     * Warped door item.
     */
    public static final ReinforcedWarpedDoorItem REINFORCED_WARPED_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_WARPED_DOOR_ITEM_KEY,
            new ReinforcedWarpedDoorItem(
                REINFORCED_WARPED_DOOR,
                new Item.Properties().setId(REINFORCED_WARPED_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the warped door.
     */
    public static final BlockEntityType<ReinforcedWarpedDoorBlockEntity> REINFORCED_WARPED_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_warped_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedWarpedDoorBlockEntity::new, REINFORCED_WARPED_DOOR)
                .build()
        );

    // ════════════════════════════════════════════════════════════════════════
    // PUERTA DE CEREZO REFORZADO — Madera grupo WOOD
    // ════════════════════════════════════════════════════════════════════════

    private static final BlockProfile REINFORCED_CHERRY_DOOR_PROFILE =
        blockProfile("reinforced_cherry_door");

    /**
     * Key for cyrebex:reinforced_cherry_door. The cherry profile is ninth in BLOCK_PROFILES but
     * this section comes last; lookups go by id, so list position has no effect.
     */
    public static final ResourceKey<Block> REINFORCED_CHERRY_DOOR_KEY = ResourceKey.create(
        Registries.BLOCK,
        id(REINFORCED_CHERRY_DOOR_PROFILE.id())
    );

    /**
     * Cherry door block, the last block registered in this class.
     */
    public static final ReinforcedCherryDoorBlock REINFORCED_CHERRY_DOOR =
        Registry.register(
            BuiltInRegistries.BLOCK,
            REINFORCED_CHERRY_DOOR_KEY,
            new ReinforcedCherryDoorBlock(
                BlockBehaviour.Properties.of()
                    .setId(REINFORCED_CHERRY_DOOR_KEY)
                    .mapColor(REINFORCED_CHERRY_DOOR_PROFILE.mapColor())
                    .strength(
                        REINFORCED_CHERRY_DOOR_PROFILE.hardness(),
                        REINFORCED_CHERRY_DOOR_PROFILE.resistance()
                    )
                    .sound(REINFORCED_CHERRY_DOOR_PROFILE.soundType())
                    .requiresCorrectToolForDrops()
                    .pushReaction(REINFORCED_CHERRY_DOOR_PROFILE.pushReaction())
                    .noOcclusion()
            )
        );

    /**
     * Item key for the cherry door.
     */
    public static final ResourceKey<Item> REINFORCED_CHERRY_DOOR_ITEM_KEY = ResourceKey.create(
        Registries.ITEM,
        id(REINFORCED_CHERRY_DOOR_PROFILE.id())
    );

    /**
     * Cherry door item, the last door item registered and the last one the tab accepts.
     */
    public static final ReinforcedCherryDoorItem REINFORCED_CHERRY_DOOR_ITEM =
        Registry.register(
            BuiltInRegistries.ITEM,
            REINFORCED_CHERRY_DOOR_ITEM_KEY,
            new ReinforcedCherryDoorItem(
                REINFORCED_CHERRY_DOOR,
                new Item.Properties().setId(REINFORCED_CHERRY_DOOR_ITEM_KEY)
            )
        );

    /**
     * Entity type for the cherry door, completing the nineteen per-door entity types.
     */
    public static final BlockEntityType<ReinforcedCherryDoorBlockEntity> REINFORCED_CHERRY_DOOR_BLOCK_ENTITY =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("reinforced_cherry_door"),
            FabricBlockEntityTypeBuilder
                .create(ReinforcedCherryDoorBlockEntity::new, REINFORCED_CHERRY_DOOR)
                .build()
        );

    // ── Sonidos ───────────────────────────────────────────────────────────────
    //
    // Cada puerta registra un SoundEvent propio de apertura (open) y otro
    // de cierre (close) en el namespace cyrebex.
    // ─────────────────────────────────────────────────────────────────────────

    public static final ResourceKey<SoundEvent> REINFORCED_IRON_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_iron_door.open"));

    /**
     * The id becomes cyrebex:item.cyrebex.reinforced_iron_door.close. The namespace comes from id(),
     * and the "item.cyrebex." prefix is part of the path. The same string must be used for the key
     * and for the event's location.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_IRON_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_iron_door.close"));

    /**
     * Sonido de apertura de la puerta de hierro reforzado.
     * Registrado como {@code cyrebex:item.cyrebex.reinforced_iron_door.open}.
     */
    public static final SoundEvent REINFORCED_IRON_DOOR_OPEN =
        Registry.register(
            BuiltInRegistries.SOUND_EVENT,
            REINFORCED_IRON_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_iron_door.open"))
        );

    /**
     * Sonido de cierre de la puerta de hierro reforzado.
     * Registrado como {@code cyrebex:item.cyrebex.reinforced_iron_door.close}.
     */
    public static final SoundEvent REINFORCED_IRON_DOOR_CLOSE =
        Registry.register(
            BuiltInRegistries.SOUND_EVENT,
            REINFORCED_IRON_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_iron_door.close"))
        );

    // ── Sonidos puertas de metal ─────────────────────────────────────────────────
    // --- Gold Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_GOLD_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_gold_door.open"));
    /**
     * Close key for the gold door: cyrebex:item.cyrebex.reinforced_gold_door.close. Each door's
     * keys come before its events because each register call below reads its key.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_GOLD_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_gold_door.close"));
    /**
     * Registers the gold open event under its key. createVariableRangeEvent gives the sound no
     * fixed range, so how far it carries scales with the volume it is played at.
     */
    public static final SoundEvent REINFORCED_GOLD_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_GOLD_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_gold_door.open")));
    /**
     * Gold close event; its location string repeats the close key's path exactly.
     */
    public static final SoundEvent REINFORCED_GOLD_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_GOLD_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_gold_door.close")));

    // --- Copper Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_COPPER_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_copper_door.open"));
    /**
     * Close key for the copper door, path item.cyrebex.reinforced_copper_door.close.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_COPPER_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_copper_door.close"));
    /**
     * Copper open event, registered under the copper open key with a volume-dependent range.
     */
    public static final SoundEvent REINFORCED_COPPER_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_COPPER_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_copper_door.open")));
    /**
     * Copper close event. The sounds definition resolves it by the same
     * cyrebex:item.cyrebex.reinforced_copper_door.close id.
     */
    public static final SoundEvent REINFORCED_COPPER_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_COPPER_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_copper_door.close")));

    // --- Diamond Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_DIAMOND_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_diamond_door.open"));
    /**
     * Close key for the diamond door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_DIAMOND_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_diamond_door.close"));
    /**
     * Diamond open event; the registered id comes from the key, and the event's own location is
     * built from the same string.
     */
    public static final SoundEvent REINFORCED_DIAMOND_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_DIAMOND_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_diamond_door.open")));
    /**
     * Diamond close event.
     */
    public static final SoundEvent REINFORCED_DIAMOND_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_DIAMOND_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_diamond_door.close")));

    // --- Emerald Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_EMERALD_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_emerald_door.open"));
    /**
     * Close key for the emerald door, path item.cyrebex.reinforced_emerald_door.close.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_EMERALD_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_emerald_door.close"));
    /**
     * Emerald open event.
     */
    public static final SoundEvent REINFORCED_EMERALD_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_EMERALD_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_emerald_door.open")));
    /**
     * Emerald close event.
     */
    public static final SoundEvent REINFORCED_EMERALD_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_EMERALD_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_emerald_door.close")));

    // --- Netherite Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_NETHERITE_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_netherite_door.open"));
    /**
     * Close key for the netherite door, the last metal-profile door in this sound list.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_NETHERITE_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_netherite_door.close"));
    /**
     * Netherite open event.
     */
    public static final SoundEvent REINFORCED_NETHERITE_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_NETHERITE_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_netherite_door.open")));
    /**
     * Netherite close event.
     */
    public static final SoundEvent REINFORCED_NETHERITE_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_NETHERITE_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_netherite_door.close")));

    // ── Sonidos puertas de madera ────────────────────────────────────────────────
    // --- Oak Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_OAK_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_oak_door.open"));
    /**
     * Close key for the oak door, the first of the wood-profile doors' sounds. Wood doors get
     * their own open and close events just as the metal doors do.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_OAK_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_oak_door.close"));
    /**
     * Oak open event, cyrebex:item.cyrebex.reinforced_oak_door.open.
     */
    public static final SoundEvent REINFORCED_OAK_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_OAK_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_oak_door.open")));
    /**
     * Oak close event.
     */
    public static final SoundEvent REINFORCED_OAK_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_OAK_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_oak_door.close")));

    // --- Jungle Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_JUNGLE_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_jungle_door.open"));
    /**
     * Close key for the jungle door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_JUNGLE_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_jungle_door.close"));
    /**
     * Jungle open event.
     */
    public static final SoundEvent REINFORCED_JUNGLE_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_JUNGLE_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_jungle_door.open")));
    /**
     * Jungle close event.
     */
    public static final SoundEvent REINFORCED_JUNGLE_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_JUNGLE_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_jungle_door.close")));

    // --- Mangrove Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_MANGROVE_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_mangrove_door.open"));
    /**
     * Close key for the mangrove door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_MANGROVE_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_mangrove_door.close"));
    /**
     * Mangrove open event.
     */
    public static final SoundEvent REINFORCED_MANGROVE_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_MANGROVE_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_mangrove_door.open")));
    /**
     * Mangrove close event.
     */
    public static final SoundEvent REINFORCED_MANGROVE_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_MANGROVE_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_mangrove_door.close")));

    // --- Dark Oak Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_DARK_OAK_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_dark_oak_door.open"));
    /**
     * Close key for the dark oak door, path item.cyrebex.reinforced_dark_oak_door.close.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_DARK_OAK_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_dark_oak_door.close"));
    /**
     * Dark oak open event.
     */
    public static final SoundEvent REINFORCED_DARK_OAK_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_DARK_OAK_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_dark_oak_door.open")));
    /**
     * Dark oak close event.
     */
    public static final SoundEvent REINFORCED_DARK_OAK_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_DARK_OAK_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_dark_oak_door.close")));

    // --- Pale Oak Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_PALE_OAK_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_pale_oak_door.open"));
    /**
     * Close key for the pale oak door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_PALE_OAK_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_pale_oak_door.close"));
    /**
     * Pale oak open event.
     */
    public static final SoundEvent REINFORCED_PALE_OAK_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_PALE_OAK_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_pale_oak_door.open")));
    /**
     * Pale oak close event.
     */
    public static final SoundEvent REINFORCED_PALE_OAK_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_PALE_OAK_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_pale_oak_door.close")));

    // --- Poplar Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_POPLAR_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_poplar_door.open"));
    /**
     * Close key for the poplar door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_POPLAR_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_poplar_door.close"));
    /**
     * Poplar open event.
     */
    public static final SoundEvent REINFORCED_POPLAR_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_POPLAR_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_poplar_door.open")));
    /**
     * Poplar close event.
     */
    public static final SoundEvent REINFORCED_POPLAR_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_POPLAR_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_poplar_door.close")));

    // --- Acacia Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_ACACIA_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_acacia_door.open"));
    /**
     * Close key for the acacia door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_ACACIA_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_acacia_door.close"));
    /**
     * Acacia open event.
     */
    public static final SoundEvent REINFORCED_ACACIA_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_ACACIA_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_acacia_door.open")));
    /**
     * Acacia close event.
     */
    public static final SoundEvent REINFORCED_ACACIA_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_ACACIA_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_acacia_door.close")));

    // --- Crimson Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_CRIMSON_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_crimson_door.open"));
    /**
     * Close key for the crimson door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_CRIMSON_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_crimson_door.close"));
    /**
     * Crimson open event.
     */
    public static final SoundEvent REINFORCED_CRIMSON_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_CRIMSON_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_crimson_door.open")));
    /**
     * Crimson close event.
     */
    public static final SoundEvent REINFORCED_CRIMSON_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_CRIMSON_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_crimson_door.close")));

    // --- Spruce Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_SPRUCE_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_spruce_door.open"));
    /**
     * Close key for the spruce door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_SPRUCE_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_spruce_door.close"));
    /**
     * Spruce open event.
     */
    public static final SoundEvent REINFORCED_SPRUCE_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_SPRUCE_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_spruce_door.open")));
    /**
     * Spruce close event.
     */
    public static final SoundEvent REINFORCED_SPRUCE_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_SPRUCE_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_spruce_door.close")));

    // --- Birch Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_BIRCH_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_birch_door.open"));
    /**
     * Close key for the birch door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_BIRCH_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_birch_door.close"));
    /**
     * Birch open event.
     */
    public static final SoundEvent REINFORCED_BIRCH_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_BIRCH_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_birch_door.open")));
    /**
     * Birch close event.
     */
    public static final SoundEvent REINFORCED_BIRCH_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_BIRCH_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_birch_door.close")));

    // --- Bamboo Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_BAMBOO_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_bamboo_door.open"));
    /**
     * Close key for the bamboo door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_BAMBOO_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_bamboo_door.close"));
    /**
     * Bamboo open event.
     */
    public static final SoundEvent REINFORCED_BAMBOO_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_BAMBOO_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_bamboo_door.open")));
    /**
     * Bamboo close event.
     */
    public static final SoundEvent REINFORCED_BAMBOO_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_BAMBOO_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_bamboo_door.close")));

    // --- Warped Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_WARPED_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_warped_door.open"));
    /**
     * Close key for the warped door.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_WARPED_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_warped_door.close"));
    /**
     * Warped open event.
     */
    public static final SoundEvent REINFORCED_WARPED_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_WARPED_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_warped_door.open")));
    /**
     * Warped close event.
     */
    public static final SoundEvent REINFORCED_WARPED_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_WARPED_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_warped_door.close")));

    // --- Cherry Door ---
    public static final ResourceKey<SoundEvent> REINFORCED_CHERRY_DOOR_OPEN_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_cherry_door.open"));
    /**
     * Close key for the cherry door, the last of the nineteen close keys.
     */
    public static final ResourceKey<SoundEvent> REINFORCED_CHERRY_DOOR_CLOSE_KEY =
        ResourceKey.create(Registries.SOUND_EVENT, id("item.cyrebex.reinforced_cherry_door.close"));
    /**
     * Cherry open event.
     */
    public static final SoundEvent REINFORCED_CHERRY_DOOR_OPEN =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_CHERRY_DOOR_OPEN_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_cherry_door.open")));
    /**
     * Cherry close event, completing thirty-eight sound events in all: one open and one close for
     * each of the nineteen doors.
     */
    public static final SoundEvent REINFORCED_CHERRY_DOOR_CLOSE =
        Registry.register(BuiltInRegistries.SOUND_EVENT, REINFORCED_CHERRY_DOOR_CLOSE_KEY,
            SoundEvent.createVariableRangeEvent(id("item.cyrebex.reinforced_cherry_door.close")));

    // ── Pestaña custom ────────────────────────────────────────────────────────
    public static final ResourceKey<CreativeModeTab> CYREBEX_TAB_KEY =
        ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("cyrebex_tab"));

    /**
     * Registers the creative tab as cyrebex:cyrebex_tab, placed through CreativeModeTab.builder in
     * the top row at column 9. The title comes from the translation key itemGroup.cyrebex. The
     * icon is a supplier, so the iron door stack is created only when the icon is needed, after
     * REINFORCED_IRON_DOOR_ITEM is registered.
     */
    public static final CreativeModeTab CYREBEX_TAB =
        Registry.register(
            BuiltInRegistries.CREATIVE_MODE_TAB,
            CYREBEX_TAB_KEY,
            CreativeModeTab.builder(CreativeModeTab.Row.TOP, 9)
                .title(Component.translatable("itemGroup.cyrebex"))
                .icon(() -> new ItemStack(REINFORCED_IRON_DOOR_ITEM))
                .displayItems((parameters, output) -> {
                    // The tab shows items in the order of these accept calls, not the order of
                    // BLOCK_PROFILES: the six metal doors first, then the thirteen wood doors,
                    // with cherry last. A new door appears in the tab only if a line is added
                    // here.
                    output.accept(REINFORCED_IRON_DOOR_ITEM);
                    output.accept(REINFORCED_GOLD_DOOR_ITEM);
                    output.accept(REINFORCED_COPPER_DOOR_ITEM);
                    output.accept(REINFORCED_DIAMOND_DOOR_ITEM);
                    output.accept(REINFORCED_EMERALD_DOOR_ITEM);
                    // Netherite closes the metal group.
                    output.accept(REINFORCED_NETHERITE_DOOR_ITEM);
                    // Oak opens the wood group.
                    output.accept(REINFORCED_OAK_DOOR_ITEM);
                    output.accept(REINFORCED_JUNGLE_DOOR_ITEM);
                    output.accept(REINFORCED_MANGROVE_DOOR_ITEM);
                    output.accept(REINFORCED_DARK_OAK_DOOR_ITEM);
                    output.accept(REINFORCED_PALE_OAK_DOOR_ITEM);
                    output.accept(REINFORCED_POPLAR_DOOR_ITEM);
                    output.accept(REINFORCED_ACACIA_DOOR_ITEM);
                    output.accept(REINFORCED_CRIMSON_DOOR_ITEM);
                    output.accept(REINFORCED_SPRUCE_DOOR_ITEM);
                    output.accept(REINFORCED_BIRCH_DOOR_ITEM);
                    output.accept(REINFORCED_BAMBOO_DOOR_ITEM);
                    output.accept(REINFORCED_WARPED_DOOR_ITEM);
                    // Cherry is accepted last even though its profile is ninth in BLOCK_PROFILES.
                    output.accept(REINFORCED_CHERRY_DOOR_ITEM);
                })
                .build()
        );

    // ── Inicialización ────────────────────────────────────────────────────────
    @Override
    public void onInitialize() {
        // Runs after every static registration above has finished; the message only confirms that
        // the entrypoint was reached.
        LOGGER.info("Hello Fabric world!");

        // Un clic que no acierta ningún bloque se redirige a una puerta de hierro
        // reforzado encontrada con el alcance extendido.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            // The ray uses the player's block interaction range. A partial tick of 1.0 takes the
            // eye position and view direction at the current tick, and fluids are ignored. Aiming
            // at open water therefore counts as a miss, while water in front of a block yields
            // that block.
            HitResult hitResult = player.pick(player.blockInteractionRange(), 1.0F, false);
            // If the recomputed ray hits a block, the click belongs to that block's normal
            // handling, and the callback steps aside.
            if (hitResult.getType() != HitResult.Type.MISS) {
                // PASS lets the other listeners and the item's own use run unchanged.
                return InteractionResult.PASS;
            }

            // The range passed in is the player's normal block interaction range.
            // ReinforcedIronDoorReach looks no further than it. A null result means no
            // extended hit was found.
            BlockHitResult redirected = ReinforcedIronDoorReach.findExtendedHit(level, player, player.blockInteractionRange());
            // ReinforcedIronDoorReach found nothing, so the click is left as a plain item use.
            if (redirected == null) {
                return InteractionResult.PASS;
            }

            // Reads the state at the redirected position so the door's own handler can be called
            // on it with the redirected hit.
            BlockState doorState = level.getBlockState(redirected.getBlockPos());
            // Only the reinforced iron door is redirected. A hit on any of the other eighteen
            // doors, or on any other block, falls through to PASS.
            if (!doorState.is(REINFORCED_IRON_DOOR)) {
                return InteractionResult.PASS;
            }

            // The item in the hand that fired the event is used, so an off-hand click uses the
            // off-hand stack. The door's own useItemOn result is returned as this callback's
            // result; TRY_WITH_EMPTY_HAND passes, so the held item is still used.
            InteractionResult result = doorState.useItemOn(player.getItemInHand(hand), level, player, hand, redirected);
            // Any other result, such as SUCCESS or FAIL, is returned as is. Under UseItemCallback
            // a non-PASS result ends the item use with the door's outcome and skips the remaining
            // listeners.
            return result == InteractionResult.TRY_WITH_EMPTY_HAND ? InteractionResult.PASS : result;
        });
    }

    // ── Helper de identificadores ─────────────────────────────────────────────
    public static Identifier id(String path) {
        // Every identifier in this mod goes through here, so all registrations share the "cyrebex"
        // namespace.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
