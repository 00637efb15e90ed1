/*
 * Tells GeckoLib where the door item's geometry, animation and texture live. Each getter returns a
 * fixed identifier, the same three the block entity model uses, so the held item and the placed
 * door share one asset set.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedBirchDoorItemModel extends GeoModel<ReinforcedBirchDoorItem> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_birch_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_birch_door");
    /**
     * A full path with extension, unlike the model and animation ids.
     */
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_birch_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedBirchDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
