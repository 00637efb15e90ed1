/*
 * GeckoLib model for the door item that returns fixed identifiers, the same model, animation and
 * texture as the block's model, whatever render state or item is passed in.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedMangroveDoorItemModel extends GeoModel<ReinforcedMangroveDoorItem> {
    /**
     * Model and animation share one identifier; only the texture is named by its full path with
     * file extension.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_mangrove_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_mangrove_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_mangrove_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedMangroveDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
