/*
 * Drives the client side against each door from Doors.all: renderer binding and item poses,
 * crosshair picking and camera clipping through the ghost cell above DOOR, the block entity's
 * animation state, and how resources in the cyrebex namespace are opened. Most tests build a
 * ServerLevel with Door.put() and a Minecraft client on it, so pick, startUseItem and Camera.setup
 * see the server's blocks directly. Renderer classes are found through the names camel gives, and
 * the resource tests write a small pack into a temporary folder and recognise a decrypted open by
 * a line logged to System.err.
 */
package com.cyrebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.cyrebex.Doors;
import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animation.AnimationController;
import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.GeoItemRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.FallbackResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** The client jobs over all 19 doors, with the client mixins applied. */
class ClientJobsTest {
    static final BlockPos DOOR = Doors.DOOR;

    /** The door's class names start with this, e.g. ReinforcedOakDoor. */
    static String camel(Doors.Door door) {
        // replace removes every "Block" in the simple name, not only a suffix; a name such as
        // ReinforcedOakDoorBlock would give ReinforcedOakDoor, which the renderer name checks then
        // extend.
        return door.block().getClass().getSimpleName().replace("Block", "");
    }

    static RenderType cutout(Doors.Door door) {
        // Every renderer check compares its returned render type with this value, so the texture
        // has to be textures/block/reinforced_<id>_door.png in the cyrebex namespace.
        return RenderTypes.itemCutout(Identifier.fromNamespaceAndPath("cyrebex", "textures/block/reinforced_" + door.id() + "_door.png"));
    }

    /** A client whose player's eyes are at the ghost cell's height, 3.5 blocks south, looking north at it. */
    static Minecraft clientFacingGhostCell(ServerLevel server) {
        Minecraft client = new Minecraft(server);
        // The eyes go to (0.5, 2.5, 3.5), and yaw 180 faces north, so the ray meets the door's
        // back face at z 0.25 after 3.25 blocks.
        client.player.setPos(0.5, 2.5 - client.player.getEyeHeight(), 3.5);
        client.player.setYRot(180);
        return client;
    }

    static BlockPos target(Minecraft client) {
        // A MISS maps to null and any other result is taken to be a block hit; a null hitResult
        // would throw here, so pick or startUseItem must run first.
        return client.hitResult.getType() == HitResult.Type.MISS ? null : ((BlockHitResult) client.hitResult).getBlockPos();
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void clientStartBindsEachDoorsRenderers(Doors.Door door) {
        Object renderer = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context())
                .get(door.type());
        assertEquals(camel(door) + "Renderer", renderer.getClass().getSimpleName());
        GeoItem item = (GeoItem) door.item();
        List<GeoRenderProvider> providers = new ArrayList<>();
        item.createGeoRenderer(providers::add);
        // Asking twice and expecting the same renderer from both providers checks that the item
        // reuses one renderer rather than building one per call.
        item.createGeoRenderer(providers::add);
        GeoItemRenderer<?> itemRenderer = providers.get(0).getGeoItemRenderer();
        assertEquals(camel(door) + "ItemRenderer", itemRenderer.getClass().getSimpleName());
        assertSame(itemRenderer, providers.get(1).getGeoItemRenderer());
        assertEquals(cutout(door), GeoItemRenderer.renderItem(new ItemStack((ItemLike) item), ItemDisplayContext.GUI, new PoseStack()));
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void crosshairOnGhostCellTargetsTheDoorAndUseTogglesWoodenOnes(Doors.Door door) {
        ServerLevel server = door.put();
        Minecraft client = clientFacingGhostCell(server);
        client.pick(1.0F);
        // The ghost cell is empty space, yet the crosshair must resolve to the door itself.
        assertEquals(DOOR, target(client));
        // A block behind the door is farther than the door.
        server.setBlock(new BlockPos(0, 2, -1), Blocks.STONE.defaultBlockState());
        client.pick(1.0F);
        assertEquals(DOOR, target(client));
        // Clearing hitResult before the use shows that startUseItem finds the door itself and
        // stores it; afterwards wooden doors must be powered, metal ones not.
        client.hitResult = null;
        client.startUseItem();
        assertEquals(DOOR, target(client));
        assertEquals(door.wooden(), server.getBlockState(DOOR).getValue(door.powered()));
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void aClickWithAWaterBucketEmptiesItAtAMetalDoorAndOpensAWoodenOne(Doors.Door door) {
        for (double eyeY : new double[] {1.5, 2.5}) {
            // A fresh level and client on each pass keep water or a toggled door from the first
            // pass out of the second; eyes at 1.5 aim below the ghost cell, at 2.5 through it.
            ServerLevel server = door.put();
            Minecraft client = clientFacingGhostCell(server);
            client.player.setPos(0.5, eyeY - client.player.getEyeHeight(), 3.5);
            client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
            client.pick(1.0F);
            client.startUseItem();
            boolean bucketUsed = client.player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.BUCKET);
            // A wooden door opens and the bucket stays full; a metal door takes the water,
            // waterlogging itself when aimed from 1.5 or leaving a source at GHOST from 2.5.
            // Comparing two lists reports all four facts in one failure.
            assertEquals(List.of(!door.wooden(), door.wooden(), !door.wooden() && eyeY < 2,
                    !door.wooden() && eyeY > 2), List.of(bucketUsed, door.is(server, door.powered()),
                    door.is(server, door.waterlogged()), server.getFluidState(Doors.GHOST).isSource()), "eyes at " + eyeY);
        }
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void crosshairKeepsTheVanillaTargetWithoutANearerDoor(Doors.Door door) {
        ServerLevel server = door.put();
        Minecraft client = clientFacingGhostCell(server);
        // Yaw 0 faces south, away from the door, so nothing is targeted; then, facing the door
        // again, an open screen must also leave the pick a miss.
        client.player.setYRot(0);
        client.pick(1.0F);
        assertNull(target(client));
        client.player.setYRot(180);
        client.gui.setScreen(new Screen());
        client.pick(1.0F);
        assertNull(target(client));
        client.gui.setScreen(null);
        BlockPos nearer = new BlockPos(0, 2, 2);
        // The stone fills z 2..3, nearer than the door's face at 0.25, so the game's own target
        // stands.
        server.setBlock(nearer, Blocks.STONE.defaultBlockState());
        client.pick(1.0F);
        assertEquals(nearer, target(client));
    }

    /** Where a camera detached behind an entity whose eyes are at (0.5, eyeY, 2.5), looking south, ends up. */
    static double cameraZ(ServerLevel level, double eyeY) {
        Entity entity = new Entity(level);
        entity.setPos(0.5, eyeY, 2.5);
        Camera camera = new Camera();
        // detached true asks for the third-person camera, which backs away behind the entity; the
        // entity's yaw is left at its default, so the camera retreats north toward the door.
        camera.setup(level, entity, true, 1.0F);
        return camera.getPosition().z();
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void cameraStopsAtAGhostCell(Doors.Door door) {
        // Backing north from z 2.5, the camera meets the door's back face at z 0.25 and stops
        // there.
        ServerLevel level = door.put();
        // The door's shape spans z 1/16..4/16 up through its ghost cell.
        assertEquals(0.25, cameraZ(level, 2.5), 1e-6);
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void cameraKeepsTheGamesClipWithoutANearerGhostCell(Doors.Door door) {
        ServerLevel level = door.put();
        // Eyes at 3.5 are above the ghost cell, so nothing stops the camera before the full 4
        // blocks: 2.5 - 4 = -1.5.
        assertEquals(-1.5, cameraZ(level, 3.5), 1e-6);
        // The stone at (0, 3, -1) fills z -1..0, so the camera stops at its south face, z 0.
        level.setBlock(new BlockPos(0, 3, -1), Blocks.STONE.defaultBlockState());
        assertEquals(0.0, cameraZ(level, 3.5), 1e-6);
        // The stone at (0, 2, 1) fills z 1..2 and is nearer than the ghost cell, so the clip at z
        // 2 wins over the door's 0.25.
        level.setBlock(new BlockPos(0, 2, 1), Blocks.STONE.defaultBlockState());
        assertEquals(2.0, cameraZ(level, 2.5), 1e-6);
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    @SuppressWarnings({"rawtypes", "unchecked"})
    void blockRendererAnimatesAndNamesTheDoorsTexture(Doors.Door door) {
        Block block = door.block();
        BlockEntityType<?> type = (BlockEntityType<?>) door.type();
        GeoBlockRenderer renderer = (GeoBlockRenderer) BlockEntityRenderers
                .createEntityRenderers(new BlockEntityRendererProvider.Context()).get(type);
        // Both states use the same single open animation; only the controller speed differs, 1
        // when powered and -1 when not.
        for (boolean open : new boolean[] {true, false}) {
            BlockEntity blockEntity = type.create(DOOR, block.defaultBlockState().setValue(door.powered(), open));
            assertEquals(cutout(door), renderer.render(blockEntity));
            // Reads the first controller registered for instance id 0, which must already hold the
            // speed and animation chosen for this state.
            AnimationController<?> controller = ((GeoAnimatable) blockEntity).getAnimatableInstanceCache()
                    .getManagerForId(0L).getAnimationControllers().values().iterator().next();
            assertEquals(open ? 1.0F : -1.0F, controller.getAnimationSpeed());
            assertEquals(List.of("animation.reinforced_" + door.id() + "_door.open"),
                    controller.getCurrentRawAnimation().getAnimationStages());
        }
    }

    static GeoItemRenderer<?> itemRenderer(Doors.Door door) throws ReflectiveOperationException {
        // The item renderer is built from its class name and public no-argument constructor; a
        // door without such a class fails with ClassNotFoundException.
        return (GeoItemRenderer<?>) Class.forName("com.cyrebex.client.renderer." + camel(door) + "ItemRenderer")
                .getConstructor().newInstance();
    }

    /** Pixels translated, then degrees about X, Y and Z, then the scale. */
    static Matrix4f transform(float rotX, float rotY, float rotZ, float x, float y, float z, float scale) {
        // JOML post-multiplies, so a vertex is scaled first, then rotated about Z, Y and X, then
        // moved; the GUI pose, for one, moves by (-1.25/16, -4.75/16, 0) = (-0.078125, -0.296875,
        // 0).
        return new Matrix4f().translate(x / 16, y / 16, z / 16).rotateX((float) Math.toRadians(rotX))
                .rotateY((float) Math.toRadians(rotY)).rotateZ((float) Math.toRadians(rotZ)).scale(scale);
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void itemRendererPosesEachDisplayContext(Doors.Door door) throws Exception {
        // Each matrix is the pose render must leave on a fresh PoseStack for that context; left
        // and right hands differ only in the sign of the Y rotation.
        Map<ItemDisplayContext, Matrix4f> poses = Map.of(
                ItemDisplayContext.GUI, transform(30, 225, 0, -1.25F, -4.75F, 0, 0.4F),
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, transform(75, 135, 0, 0, 0, -4, 0.25F),
                ItemDisplayContext.THIRD_PERSON_LEFT_HAND, transform(75, -135, 0, 0, 0, -4, 0.25F),
                ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, transform(0, 135, 0, 0, 0, 2, 0.2F),
                ItemDisplayContext.FIRST_PERSON_LEFT_HAND, transform(0, -135, 0, 0, 0, 2, 0.2F),
                ItemDisplayContext.GROUND, transform(0, 0, 0, 0, -8, 0, 0.15F),
                ItemDisplayContext.FIXED, transform(0, 0, 0, 0, -8, 2, 0.5F),
                ItemDisplayContext.HEAD, transform(0, 0, 0, 0, 4, 4, 1));
        GeoItemRenderer<?> renderer = itemRenderer(door);
        for (Map.Entry<ItemDisplayContext, Matrix4f> pose : poses.entrySet()) {
            PoseStack poseStack = new PoseStack();
            assertEquals(cutout(door), renderer.render(pose.getKey(), poseStack));
            // equals with a delta allows float rounding from the rotations' sine and cosine; the
            // message prints the actual matrix.
            assertTrue(pose.getValue().equals(poseStack.pose(), 1e-5F), pose.getKey() + ": " + poseStack.pose());
        }
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void itemRendererLeavesOtherContextsAsTheParentLeftThem(Doors.Door door) throws Exception {
        GeoItemRenderer<?> renderer = itemRenderer(door);
        // null is passed as well and must neither throw nor move the pose, and each of these
        // contexts must still report the cutout type.
        for (ItemDisplayContext context : new ItemDisplayContext[] {ItemDisplayContext.NONE, ItemDisplayContext.ON_SHELF, null}) {
            PoseStack poseStack = new PoseStack();
            assertEquals(cutout(door), renderer.render(context, poseStack));
            assertEquals(new Matrix4f(), poseStack.pose());
        }
    }

    /** A pack folder with a cyrebex .png, .json and .txt and another namespace's .png, each holding its own name. */
    static FallbackResourceManager pack(Path folder, String namespace) throws IOException {
        for (String file : List.of("cyrebex/t/a.png", "cyrebex/t/b.json", "cyrebex/t/c.txt", "other/t/d.png")) {
            Path path = folder.resolve("assets").resolve(file);
            Files.createDirectories(path.getParent());
            // Each file holds its own relative path, so reading it back shows which file was
            // opened and that its bytes came back unchanged.
            Files.writeString(path, file);
        }
        return new FallbackResourceManager(folder, namespace);
    }

    /** Opens resource, which holds stored; true when the open went through AssetDecryptor (it logs its failure). */
    static boolean opensThroughDecryptor(Resource resource, String stored) throws IOException {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is swapped for a buffer only for the read and restored in finally, even
        // when the content check fails.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try (var in = resource.open()) {
            assertEquals(stored, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            System.setErr(err);
        }
        // The open counts as decrypted only through this message; the content check above shows
        // that the stored bytes still come back after the decoder fails.
        return log.toString(StandardCharsets.UTF_8).contains("no decoder ships with this source");
    }

    @Test
    void cyrebexPngAndJsonResourcesOpenThroughTheDecryptorAndFallBack(@TempDir Path folder) throws IOException {
        FallbackResourceManager manager = pack(folder, "cyrebex");
        for (String path : List.of("t/a.png", "t/b.json")) {
            Resource resource = manager.getResource(Identifier.fromNamespaceAndPath("cyrebex", path)).orElseThrow();
            assertTrue(opensThroughDecryptor(resource, "cyrebex/" + path));
        }
        Map<Identifier, Resource> listed = manager.listResources("t", id -> true);
        // The listing holds the three cyrebex files; of them only c.txt must skip the decryptor.
        assertEquals(3, listed.size());
        for (Map.Entry<Identifier, Resource> entry : listed.entrySet()) {
            String path = entry.getKey().getPath();
            assertEquals(!path.endsWith(".txt"), opensThroughDecryptor(entry.getValue(), "cyrebex/" + path));
        }
    }

    @Test
    void otherResourcesComeBackAsFound(@TempDir Path folder) throws IOException {
        FallbackResourceManager manager = pack(folder, "other");
        // With the pack built for namespace other, neither the cyrebex .txt nor the other
        // namespace's .png goes through the decryptor, by lookup or by listing.
        Resource text = manager.getResource(Identifier.fromNamespaceAndPath("cyrebex", "t/c.txt")).orElseThrow();
        assertFalse(opensThroughDecryptor(text, "cyrebex/t/c.txt"));
        Resource otherPng = manager.getResource(Identifier.fromNamespaceAndPath("other", "t/d.png")).orElseThrow();
        assertFalse(opensThroughDecryptor(otherPng, "other/t/d.png"));
        assertFalse(opensThroughDecryptor(manager.listResources("t", id -> true).values().iterator().next(), "other/t/d.png"));
        // A missing path gives an empty Optional rather than an exception.
        assertTrue(manager.getResource(Identifier.fromNamespaceAndPath("cyrebex", "t/missing.png")).isEmpty());
    }
}
