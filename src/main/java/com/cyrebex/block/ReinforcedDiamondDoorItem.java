package com.cyrebex.block;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the Reinforced Diamond Door.
 * Uses GeckoLib to render the 3D model in item hands / GUI.
 */
public class ReinforcedDiamondDoorItem extends BlockItem implements GeoAnimatable {
    /**
     * The item has no animation controllers; the cache only satisfies GeckoLib for rendering.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReinforcedDiamondDoorItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Intentionally empty: the item model is static.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
