/*
 * Points GeckoLib at the door's geometry, animation and texture for item rendering, returning the
 * same fixed identifiers for every render state and item.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

/**
 * Item model that reuses the block's geo, animation and texture.
 */
public class ReinforcedEmeraldDoorItemModel extends GeoModel<ReinforcedEmeraldDoorItem> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_emerald_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_emerald_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_emerald_door.png");

	@Override
	public Identifier getModelResource(final GeoRenderState renderState) {
		return MODEL;
	}

	/**
	 * Animation is looked up by animatable while model and texture are looked up by render state;
	 * all three return constants.
	 */
	@Override
	public Identifier getAnimationResource(final ReinforcedEmeraldDoorItem animatable) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(final GeoRenderState renderState) {
		return TEXTURE;
	}
}
