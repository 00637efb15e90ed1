/*
 * GeckoLib model for the door item that returns fixed identifiers for geometry, animation and
 * texture. These are the same identifiers the placed door's model uses, so item and block share
 * one set of assets regardless of render state.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedGoldDoorItemModel extends GeoModel<ReinforcedGoldDoorItem> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_gold_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_gold_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_gold_door.png");

	@Override
	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(ReinforcedGoldDoorItem ignored) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(GeoRenderState renderState) {
		return TEXTURE;
	}
}
