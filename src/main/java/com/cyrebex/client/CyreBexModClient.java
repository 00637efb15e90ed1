package com.cyrebex.client;

import com.cyrebex.CyreBexMod;
import com.cyrebex.client.renderer.ReinforcedAcaciaDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedBambooDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedBirchDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedCherryDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedCopperDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedCrimsonDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedDarkOakDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedDiamondDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedEmeraldDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedGoldDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedIronDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedJungleDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedMangroveDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedNetheriteDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedOakDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedPaleOakDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedPoplarDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedSpruceDoorRenderer;
import com.cyrebex.client.renderer.ReinforcedWarpedDoorRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

/**
 * Client-only entry point, which Fabric calls through the ClientModInitializer interface. It links
 * each reinforced door block entity type to the renderer that draws it.
 */
public class CyreBexModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Every block entity type needs its own entry here; a type left out has no renderer bound,
        // so that door's block entity is not drawn by any of these renderers. Each type should
        // appear exactly once and be paired with its matching renderer class, since a swapped pair
        // would draw one door with another door's renderer. The constructor reference lets the
        // renderer registry create renderer instances when it needs them, rather than building
        // them here at startup. New door variants need a line here as well as their block entity
        // type declared in CyreBexMod, and the order of these calls does not matter for
        // correctness.
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_IRON_DOOR_BLOCK_ENTITY, ReinforcedIronDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_GOLD_DOOR_BLOCK_ENTITY, ReinforcedGoldDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_COPPER_DOOR_BLOCK_ENTITY, ReinforcedCopperDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_DIAMOND_DOOR_BLOCK_ENTITY, ReinforcedDiamondDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_EMERALD_DOOR_BLOCK_ENTITY, ReinforcedEmeraldDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_NETHERITE_DOOR_BLOCK_ENTITY, ReinforcedNetheriteDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_OAK_DOOR_BLOCK_ENTITY, ReinforcedOakDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_JUNGLE_DOOR_BLOCK_ENTITY, ReinforcedJungleDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_MANGROVE_DOOR_BLOCK_ENTITY, ReinforcedMangroveDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_DARK_OAK_DOOR_BLOCK_ENTITY, ReinforcedDarkOakDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_PALE_OAK_DOOR_BLOCK_ENTITY, ReinforcedPaleOakDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_POPLAR_DOOR_BLOCK_ENTITY, ReinforcedPoplarDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_ACACIA_DOOR_BLOCK_ENTITY, ReinforcedAcaciaDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_CRIMSON_DOOR_BLOCK_ENTITY, ReinforcedCrimsonDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_SPRUCE_DOOR_BLOCK_ENTITY, ReinforcedSpruceDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_BIRCH_DOOR_BLOCK_ENTITY, ReinforcedBirchDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_BAMBOO_DOOR_BLOCK_ENTITY, ReinforcedBambooDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_WARPED_DOOR_BLOCK_ENTITY, ReinforcedWarpedDoorRenderer::new);
        BlockEntityRenderers.register(CyreBexMod.REINFORCED_CHERRY_DOOR_BLOCK_ENTITY, ReinforcedCherryDoorRenderer::new);
    }
}
