/*
 * Supplies GeckoLib with the model, animation and texture identifiers for the door block entity.
 * Each getter returns a constant, so every door uses the same assets; its open or closed look
 * comes only from the controller speed set in the block entity.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedWarpedDoorModel extends GeoModel<ReinforcedWarpedDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_warped_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_warped_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_warped_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState state) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedWarpedDoorBlockEntity blockEntity) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState state) {
        return TEXTURE;
    }
}
