/*
 * Gives GeckoLib the model, animation and texture for the door's block entity. The animation
 * resource holds the open animation that the block entity plays forward when open and backward
 * when closed.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedDarkOakDoorModel extends GeoModel<ReinforcedDarkOakDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_dark_oak_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_dark_oak_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_dark_oak_door.png");

    /**
     * The model and texture are fixed for every render state; only the controller speed varies
     * between open and closed.
     */
    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedDarkOakDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
