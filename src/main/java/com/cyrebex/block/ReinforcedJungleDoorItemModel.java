/*
 * Gives GeckoLib the resources for the door item: the same model, animation and texture
 * identifiers the block entity model uses, so the held item matches the placed door.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedJungleDoorItemModel extends GeoModel<ReinforcedJungleDoorItem> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_jungle_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_jungle_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_jungle_door.png");

    /**
     * Each getter returns a constant and ignores the render state and item, so every door item
     * shares one model, animation and texture.
     */
    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedJungleDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }

}
