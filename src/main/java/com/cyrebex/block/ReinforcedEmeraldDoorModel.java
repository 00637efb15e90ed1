/*
 * Resolves the door block entity's geometry, animation and texture for GeckoLib, using the same
 * three identifiers as the item model so both forms look alike.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedEmeraldDoorModel extends GeoModel<ReinforcedEmeraldDoorBlockEntity> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_emerald_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_emerald_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_emerald_door.png");

	@Override
	public Identifier getModelResource(final GeoRenderState renderState) {
		return MODEL;
	}

	/**
	 * Returns one animation file for every door entity; its direction comes from the controller
	 * speed the block entity sets.
	 */
	@Override
	public Identifier getAnimationResource(final ReinforcedEmeraldDoorBlockEntity animatable) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(final GeoRenderState renderState) {
		return TEXTURE;
	}
}
