/*
 * Points GeckoLib at the geometry, animation and texture for the door item. All three ids match
 * those ReinforcedBambooDoorModel uses for the placed block, so the item shares the block's look.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedBambooDoorItemModel extends GeoModel<ReinforcedBambooDoorItem> {
    /**
     * One id serves as both the model key and the animation key; the texture is given as a full
     * path with its file extension.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_bamboo_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_bamboo_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_bamboo_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedBambooDoorItem animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
