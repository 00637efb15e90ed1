/*
 * Supplies the placed door's block entity with its GeckoLib geometry, animation and texture. Each
 * is a fixed identifier, matching the item model's, so the rendered door and its animation come
 * from one shared asset set.
 */
package com.cyrebex.block;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.CyreBexMod;

import net.minecraft.resources.Identifier;

public class ReinforcedAcaciaDoorModel extends GeoModel<ReinforcedAcaciaDoorBlockEntity> {
  private static final Identifier MODEL = CyreBexMod.id("block/reinforced_acacia_door");
  private static final Identifier ANIMATION = CyreBexMod.id("block/reinforced_acacia_door");
  private static final Identifier TEXTURE = CyreBexMod.id("textures/block/reinforced_acacia_door.png");

  @Override
  public Identifier getModelResource(final GeoRenderState renderState) {
    return MODEL;
  }

  /**
   * The animation file supplies the open clip named in the block entity, which plays in reverse to
   * close.
   */
  @Override
  public Identifier getAnimationResource(final ReinforcedAcaciaDoorBlockEntity animatable) {
    return ANIMATION;
  }

  @Override
  public Identifier getTextureResource(final GeoRenderState renderState) {
    return TEXTURE;
  }
}
