/*
 * Gives GeckoLib fixed model, animation and texture locations for rendering the door item, the
 * same three the placed door's model uses, so item and block look alike.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedPoplarDoorItemModel extends GeoModel<ReinforcedPoplarDoorItem> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_poplar_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_poplar_door");
	/**
	 * The texture identifier carries its folder and .png extension, while the model and animation
	 * identifiers share one bare path.
	 */
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_poplar_door.png");

	@Override
	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(ReinforcedPoplarDoorItem animatable) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(GeoRenderState renderState) {
		return TEXTURE;
	}
}
