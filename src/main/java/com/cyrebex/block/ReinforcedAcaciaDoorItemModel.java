/*
 * Points the GeckoLib item renderer at the door's geometry, animation and texture. These are the
 * same three identifiers the block entity model uses, so the item shows the same model as the
 * placed door.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedAcaciaDoorItemModel extends GeoModel<ReinforcedAcaciaDoorItem> {
  /**
   * Model and animation share one identifier; GeckoLib loads them as separate asset types.
   */
  private static final Identifier MODEL = CyreBexMod.id("block/reinforced_acacia_door");
  private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_acacia_door");
  private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_acacia_door.png");

  @Override
  public Identifier getModelResource(final GeoRenderState renderState) {
    return MODEL;
  }

  @Override
  public Identifier getAnimationResource(final ReinforcedAcaciaDoorItem animatable) {
    return ANIMATION;
  }

  @Override
  public Identifier getTextureResource(final GeoRenderState renderState) {
    return TEXTURE;
  }
}
