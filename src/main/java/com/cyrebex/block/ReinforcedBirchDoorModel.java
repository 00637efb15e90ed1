/*
 * Supplies GeckoLib with fixed geometry, animation and texture identifiers for the placed door's
 * block entity. The animation id is where the open clip played by the block entity is looked up.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedBirchDoorModel extends GeoModel<ReinforcedBirchDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_birch_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_birch_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_birch_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedBirchDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
