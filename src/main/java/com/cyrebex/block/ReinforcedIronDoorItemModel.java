/*
 * Supplies GeckoLib resources for ReinforcedIronDoorItem. Every method returns a fixed identifier
 * whatever the render state or item. These are the same identifiers that ReinforcedIronDoorModel
 * returns, so the item and the placed door share one geometry, animation set and texture.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedIronDoorItemModel extends GeoModel<ReinforcedIronDoorItem> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_iron_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_iron_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_iron_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedIronDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
