/*
 * Gives GeckoLib fixed geometry, animation and texture locations for the placed door's block
 * entity, so every door renders from the same resources.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedPoplarDoorModel extends GeoModel<ReinforcedPoplarDoorBlockEntity> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_poplar_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_poplar_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_poplar_door.png");

	@Override
	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	/**
	 * The animatable is ignored here; whether the door shows open or closed comes from the
	 * controller speed the block entity sets, not from a different animation file.
	 */
	@Override
	public Identifier getAnimationResource(ReinforcedPoplarDoorBlockEntity animatable) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(GeoRenderState renderState) {
		return TEXTURE;
	}
}
