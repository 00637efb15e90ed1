package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

/**
 * GeckoLib model for the door item, which points at the same geometry, animation and texture
 * identifiers as the placed door. Each getter returns a fixed identifier whatever the render state
 * or item, so every door item looks the same.
 */
public class ReinforcedOakDoorItemModel extends GeoModel<ReinforcedOakDoorItem> {
    /**
     * The model and the animation share one identifier; GeckoLib resolves each in its own resource
     * folder.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_oak_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_oak_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_oak_door.png");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedOakDoorItem animatable) {
        return ANIMATION;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
