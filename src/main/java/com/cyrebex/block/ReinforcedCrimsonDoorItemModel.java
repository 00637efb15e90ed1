/*
 * GeckoLib model for the door item that returns fixed resource ids whatever the render state: the
 * same geometry, animation and texture as the placed door's model.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedCrimsonDoorItemModel extends GeoModel<ReinforcedCrimsonDoorItem> {

    /**
     * Model and animation share one id; GeckoLib looks each up in its own resource folder.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_crimson_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_crimson_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_crimson_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedCrimsonDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
