/*
 * GeckoLib model for the placed door's block entity that returns constant model, animation and
 * texture ids, matching the item model, so the held and placed door use the same assets.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedCrimsonDoorModel extends GeoModel<ReinforcedCrimsonDoorBlockEntity> {

    /**
     * Constants because no resource depends on block state; open and closed differ only through
     * the animation.
     */
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_crimson_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_crimson_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_crimson_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState state) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedCrimsonDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState state) {
        return TEXTURE;
    }
}
