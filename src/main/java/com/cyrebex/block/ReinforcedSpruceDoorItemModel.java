/*
 * Supplies fixed model, animation and texture locations for the door item, the same identifiers
 * ReinforcedSpruceDoorModel gives the placed door, so item and block look alike. Each getter
 * ignores its argument and returns a constant.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedSpruceDoorItemModel extends GeoModel<ReinforcedSpruceDoorItem> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_spruce_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_spruce_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_spruce_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedSpruceDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
