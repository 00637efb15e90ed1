/*
 * Tells GeckoLib which geometry, animation and texture to use when drawing the door item. All
 * three identifiers are constants equal to those in the block entity model, so the item and the
 * placed door share one set of assets.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedCopperDoorItemModel extends GeoModel<ReinforcedCopperDoorItem> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_copper_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_copper_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_copper_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedCopperDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
