/*
 * Makes the door item a GeckoLib animatable with no controllers registered, so nothing animates
 * it; each item instance keeps its own animation cache.
 */
package com.cyrebex.block;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ReinforcedAcaciaDoorItem extends BlockItem implements GeoAnimatable {
  /**
   * GeckoLib keeps this cache for the item's render data, even though no controllers are
   * registered.
   */
  private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

  public ReinforcedAcaciaDoorItem(final Block block, final Item.Properties properties) {
    super(block, properties);
  }

  @Override
  public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
  }

  @Override
  public AnimatableInstanceCache getAnimatableInstanceCache() {
    return cache;
  }
}
