/*
 * Gives ReinforcedMangroveDoorItem a GeckoLib renderer by implementing createGeoRenderer, handing
 * the consumer a provider that builds a ReinforcedMangroveDoorItemRenderer on first request and
 * then reuses it.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedMangroveDoorItem;
import com.cyrebex.client.renderer.ReinforcedMangroveDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedMangroveDoorItem.class)
public abstract class ReinforcedMangroveDoorItemMixin implements GeoItem {
    /**
     * Cached renderer, stored on the item instance; null until the provider is first asked for it.
     */
    private ReinforcedMangroveDoorItemRenderer cyrebex$renderer_mangrove;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // Lazy creation means every later call returns this same renderer instance.
                if (cyrebex$renderer_mangrove == null) cyrebex$renderer_mangrove = new ReinforcedMangroveDoorItemRenderer();
                return cyrebex$renderer_mangrove;
            }
        });
    }
}
