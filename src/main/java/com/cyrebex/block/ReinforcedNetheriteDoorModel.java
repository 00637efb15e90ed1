/*
 * Gives GeckoLib fixed model, animation and texture identifiers for each placed door's block
 * entity, ignoring the render state and animatable passed in. The values match the item model, so
 * held and placed doors use the same assets.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedNetheriteDoorModel extends GeoModel<ReinforcedNetheriteDoorBlockEntity> {
    /**
     * The model and animation share one identifier path, while the texture is given with its full
     * path and .png extension.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_netherite_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_netherite_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_netherite_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedNetheriteDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
