/*
 * Tells GeckoLib which model, animation and texture files to use for the door item, returning the
 * same fixed identifiers as the block entity model whatever render state or item is passed in.
 * Changing one path here without the block model would make the item and the placed door look
 * different.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedWarpedDoorItemModel extends GeoModel<ReinforcedWarpedDoorItem> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_warped_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_warped_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_warped_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState state) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedWarpedDoorItem item) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState state) {
        return TEXTURE;
    }
}
