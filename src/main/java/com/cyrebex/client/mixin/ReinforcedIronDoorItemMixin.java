/*
 * Gives ReinforcedIronDoorItem a GeckoLib renderer by implementing createGeoRenderer, handing the
 * consumer a provider that builds a ReinforcedIronDoorItemRenderer on first request and then
 * reuses it.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedIronDoorItem;
import com.cyrebex.client.renderer.ReinforcedIronDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedIronDoorItem.class)
public abstract class ReinforcedIronDoorItemMixin implements GeoItem {
    /**
     * Cached renderer, stored on the item instance; null until the provider is first asked.
     */
    private ReinforcedIronDoorItemRenderer cyrebex$renderer_iron;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // Lazy creation means every later call returns this same renderer instance.
                if (cyrebex$renderer_iron == null) cyrebex$renderer_iron = new ReinforcedIronDoorItemRenderer();
                return cyrebex$renderer_iron;
            }
        });
    }
}
