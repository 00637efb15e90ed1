/*
 * Tells GeckoLib where the door item's geometry, animation and texture are, returning fixed
 * identifiers whatever the render state; model and animation share one path, the same ones the
 * block entity's model class uses.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedCherryDoorItemModel extends GeoModel<ReinforcedCherryDoorItem> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_cherry_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_cherry_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_cherry_door.png");

	@Override
	public Identifier getModelResource(GeoRenderState state) {
		return MODEL;
	}

	@Override
	public Identifier getAnimationResource(ReinforcedCherryDoorItem animatable) {
		return ANIMATION;
	}

	@Override
	public Identifier getTextureResource(GeoRenderState state) {
		return TEXTURE;
	}
}
