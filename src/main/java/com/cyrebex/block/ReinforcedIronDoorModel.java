/*
 * Supplies GeckoLib resources for ReinforcedIronDoorBlockEntity. It returns the same fixed model,
 * animation and texture identifiers for every render state and every door, so all placed doors
 * share one geometry and texture. The open animation that the block entity names is read from that
 * shared animation resource.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedIronDoorModel extends GeoModel<ReinforcedIronDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_iron_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_iron_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_iron_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedIronDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
