/*
 * GeckoLib model for the door's block entity that returns fixed model, animation and texture
 * identifiers whatever render state or block entity is passed in, so every door looks the same and
 * differs only in its animation state.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedMangroveDoorModel extends GeoModel<ReinforcedMangroveDoorBlockEntity> {
    /**
     * Model and animation share one identifier, matching the item model; only the texture is named
     * by its full path with file extension.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_mangrove_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_mangrove_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_mangrove_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedMangroveDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
