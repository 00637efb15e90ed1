/*
 * A door block item that is also a GeckoLib animatable: it holds a GeckoLib instance cache and
 * registers no controllers, so no animation is driven for it.
 */
package com.cyrebex.block;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ReinforcedCherryDoorItem extends BlockItem implements GeoAnimatable {
	/**
	 * One cache per item object, created at construction and returned as is by
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedCherryDoorItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	// No controllers: the item model stays at its default pose.
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
