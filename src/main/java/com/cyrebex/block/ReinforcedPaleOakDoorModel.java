/*
 * Supplies GeckoLib with the geometry, animation and texture used to draw the placed door's block
 * entity; each getter returns a constant whatever render state or entity is passed in.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedPaleOakDoorModel extends GeoModel<ReinforcedPaleOakDoorBlockEntity> {

    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_pale_oak_door");
    /**
     * The open clip named in the block entity's OPEN_ANIMATION is looked up in this animation
     * resource.
     */
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_pale_oak_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_pale_oak_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedPaleOakDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
