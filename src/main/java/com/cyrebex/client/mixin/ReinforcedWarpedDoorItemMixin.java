/*
 * Gives the warped door item a GeckoLib render provider that builds one item renderer on its first
 * request and returns that same renderer afterwards, keeping it in a field added to the item.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedWarpedDoorItem;
import com.cyrebex.client.renderer.ReinforcedWarpedDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedWarpedDoorItem.class)
public abstract class ReinforcedWarpedDoorItemMixin
        implements GeoItem {
    
    /**
     * Holds the lazily built renderer; it stays null until the first getGeoItemRenderer call and
     * is never reset.
     */
    private ReinforcedWarpedDoorItemRenderer cyrebex$renderer_warped;
    
    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                if (cyrebex$renderer_warped == null) {
                    cyrebex$renderer_warped = new ReinforcedWarpedDoorItemRenderer();
                }
                return cyrebex$renderer_warped;
            }
        });
    }
}
