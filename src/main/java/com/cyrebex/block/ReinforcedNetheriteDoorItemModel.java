/*
 * Gives GeckoLib fixed model, animation and texture identifiers for the door item, whatever render
 * state or item is passed in. The values equal those in the block entity's model, so the held and
 * placed door share geometry and texture.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedNetheriteDoorItemModel extends GeoModel<ReinforcedNetheriteDoorItem> {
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
    public Identifier getAnimationResource(ReinforcedNetheriteDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
