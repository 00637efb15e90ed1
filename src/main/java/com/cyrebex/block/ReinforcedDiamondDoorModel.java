/*
 * Gives GeckoLib the model, animation and texture for the placed door's block entity. Each getter
 * returns a fixed identifier, so every door shares the same resources whatever its state; only the
 * block entity's controller changes how the animation plays.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedDiamondDoorModel extends GeoModel<ReinforcedDiamondDoorBlockEntity> {
    private static final Identifier MODEL = CyreBexMod.id("block/reinforced_diamond_door");
    private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_diamond_door");
    private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_diamond_door.png");

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return MODEL;
    }

    @Override
    public Identifier getAnimationResource(ReinforcedDiamondDoorBlockEntity animatable) {
        return ANIMATION;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return TEXTURE;
    }
}
