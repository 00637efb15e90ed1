/*
 * Block item that places the door and implements GeoAnimatable with its own instance cache, so
 * GeckoLib can handle it as an animatable. Its controller registration is empty, so no animation
 * controller drives the item.
 */
package com.cyrebex.block;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ReinforcedGoldDoorItem extends BlockItem implements GeoAnimatable {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedGoldDoorItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// not needed
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
