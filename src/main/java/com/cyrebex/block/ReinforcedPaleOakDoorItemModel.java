/*
 * Points GeckoLib at the door's geometry, animation and texture for the item form; each getter
 * ignores its argument and returns a fixed identifier built with CyreBexMod.id.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedPaleOakDoorItemModel extends GeoModel<ReinforcedPaleOakDoorItem> {

    /**
     * These identifiers match the block entity's model, so the item and the placed door use one
     * set of resources.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_pale_oak_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_pale_oak_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_pale_oak_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedPaleOakDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
