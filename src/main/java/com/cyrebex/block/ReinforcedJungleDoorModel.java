/*
 * Gives GeckoLib the resources for the door block entity. The block's render shape is invisible,
 * so this model is what draws the door.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedJungleDoorModel extends GeoModel<ReinforcedJungleDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_jungle_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_jungle_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_jungle_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    /**
     * This animation holds the open clip. The block entity's controller plays it forward when the
     * door opens and at speed -1 when it closes.
     */
    @Override
    public Identifier getAnimationResource(ReinforcedJungleDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }

}
