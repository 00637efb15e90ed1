/*
 * Points GeckoLib at the geometry, animation and texture for the placed door's block entity. The
 * returned ids are fixed, so every door looks the same and only the controller in
 * ReinforcedBambooDoorBlockEntity varies what is shown.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedBambooDoorModel extends GeoModel<ReinforcedBambooDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_bamboo_door");
    /**
     * The same id as MODEL; GeckoLib uses it to look up the animation file.
     */
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_bamboo_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_bamboo_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        // Use one model geometry plus a single animation file.
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedBambooDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
