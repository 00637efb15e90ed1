/*
 * Provides the placeable item form of the door with a GeckoLib instance cache, so GeckoLib can
 * render it even though the item registers no animation controllers.
 */
package com.cyrebex.block;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Block item for the reinforced emerald door, animatable so it can be rendered with a GeckoLib model.
 */
public class ReinforcedEmeraldDoorItem extends BlockItem implements GeoAnimatable {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ReinforcedEmeraldDoorItem(final Block block, final Item.Properties properties) {
		super(block, properties);
	}

	/**
	 * Registers nothing, so no animation is driven for the item and it is drawn in its model's
	 * unanimated pose.
	 */
	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
