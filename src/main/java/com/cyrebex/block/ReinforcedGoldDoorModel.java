/*
 * GeckoLib model for the door's block entity that returns fixed geometry, animation and texture
 * identifiers for every render state. The animation file supplies the open animation that the
 * block entity's controller plays forward or in reverse.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedGoldDoorModel extends GeoModel<ReinforcedGoldDoorBlockEntity> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_gold_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_gold_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_gold_door.png");

	@Override
	public Identifier getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(ReinforcedGoldDoorBlockEntity animatable) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(GeoRenderState renderState) {
		return TEXTURE;
	}
}
