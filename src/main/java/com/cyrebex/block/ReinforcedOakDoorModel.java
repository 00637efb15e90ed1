package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

/**
 * GeckoLib model for the placed door's block entity, using the same three identifiers as the item
 * model. Each getter returns a fixed value, so the door's look changes only through the animation
 * its block entity drives.
 */
public class ReinforcedOakDoorModel extends GeoModel<ReinforcedOakDoorBlockEntity> {
    /**
     * The geometry and the animation share one identifier, each resolved by GeckoLib in its own
     * resource folder.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_oak_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_oak_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_oak_door.png");

    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedOakDoorBlockEntity animatable) {
        return ANIMATION;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
