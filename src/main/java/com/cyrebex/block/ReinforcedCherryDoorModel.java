package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedCherryDoorModel extends GeoModel<ReinforcedCherryDoorBlockEntity> {
	private static final Identifier MODEL = CyreBexMod.id("block/reinforced_cherry_door");
	private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_cherry_door");
	private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_cherry_door.png");

	// GeckoLib resource provider for Geo model geometry.
	@Override
	public Identifier getModelResource(GeoRenderState state) {
		return MODEL;
	}

	// GeckoLib resource provider for animation track used by BlockEntity controller.
	@Override
	public Identifier getAnimationResource(ReinforcedCherryDoorBlockEntity animatable) {
		return ANIMATION;
	}

	// GeckoLib resource provider for the texture.
	@Override
	public Identifier getTextureResource(GeoRenderState state) {
		return TEXTURE;
	}
}
