/*
 * Supplies fixed model, animation and texture locations for the placed door's block entity,
 * matching the item model's identifiers. Every getter ignores the render state or animatable
 * passed in and returns the same constant, so all doors share one look.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedSpruceDoorModel extends GeoModel<ReinforcedSpruceDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_spruce_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_spruce_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_spruce_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedSpruceDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
