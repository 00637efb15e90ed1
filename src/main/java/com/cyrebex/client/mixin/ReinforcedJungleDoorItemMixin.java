/*
 * Gives ReinforcedJungleDoorItem a GeckoLib renderer by implementing createGeoRenderer, handing
 * the consumer a provider that builds a ReinforcedJungleDoorItemRenderer on first request and then
 * reuses it.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedJungleDoorItem;
import com.cyrebex.client.renderer.ReinforcedJungleDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedJungleDoorItem.class)
public abstract class ReinforcedJungleDoorItemMixin implements GeoItem {
    /**
     * Cached renderer, stored on the item instance; null until the provider is first asked.
     */
    private ReinforcedJungleDoorItemRenderer cyrebex$renderer_jungle;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // Lazy creation means every later call returns this same renderer instance.
                if (cyrebex$renderer_jungle == null) cyrebex$renderer_jungle = new ReinforcedJungleDoorItemRenderer();
                return cyrebex$renderer_jungle;
            }
        });
    }
}
