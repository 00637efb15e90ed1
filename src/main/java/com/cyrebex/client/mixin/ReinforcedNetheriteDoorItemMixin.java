/*
 * Gives ReinforcedNetheriteDoorItem a GeckoLib renderer by implementing createGeoRenderer, handing
 * the consumer a provider that builds a ReinforcedNetheriteDoorItemRenderer on first request and
 * then reuses it.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedNetheriteDoorItem;
import com.cyrebex.client.renderer.ReinforcedNetheriteDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedNetheriteDoorItem.class)
public abstract class ReinforcedNetheriteDoorItemMixin implements GeoItem {
    /**
     * Cached renderer, stored on the item instance; null until the provider is first asked for it.
     */
    private ReinforcedNetheriteDoorItemRenderer cyrebex$renderer_netherite;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // Lazy creation means every later call returns this same renderer instance, not a
                // new one.
                if (cyrebex$renderer_netherite == null) cyrebex$renderer_netherite = new ReinforcedNetheriteDoorItemRenderer();
                return cyrebex$renderer_netherite;
            }
        });
    }
}
