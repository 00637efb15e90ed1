/*
 * Gives GeckoLib the door's model, animation and texture when the item form is rendered. It
 * returns the same identifiers as ReinforcedDiamondDoorModel, so the item and the placed door draw
 * from the same resources.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedDiamondDoorItemModel extends GeoModel<ReinforcedDiamondDoorItem> {
    /**
     * Model and animation share one identifier, and each getter returns its fixed value whatever
     * render state or animatable it is given.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_diamond_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_diamond_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_diamond_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedDiamondDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
