/*
 * Gives the spruce door item a GeckoLib render provider that builds one item renderer on its first
 * request and returns that same renderer afterwards, keeping it in a field added to the item.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedSpruceDoorItem;
import com.cyrebex.client.renderer.ReinforcedSpruceDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedSpruceDoorItem.class)
public abstract class ReinforcedSpruceDoorItemMixin
        implements GeoItem {
    
    /**
     * Holds the lazily built renderer; it stays null until the first getGeoItemRenderer call and
     * is never reset.
     */
    private ReinforcedSpruceDoorItemRenderer cyrebex$renderer_spruce;
    
    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                if (cyrebex$renderer_spruce == null) {
                    cyrebex$renderer_spruce = new ReinforcedSpruceDoorItemRenderer();
                }
                return cyrebex$renderer_spruce;
            }
        });
    }
}
