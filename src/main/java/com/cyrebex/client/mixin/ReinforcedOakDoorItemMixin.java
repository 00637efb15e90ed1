/*
 * Gives ReinforcedOakDoorItem a GeckoLib renderer by implementing createGeoRenderer, handing the
 * consumer a provider that builds a ReinforcedOakDoorItemRenderer on first request and then reuses
 * it.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedOakDoorItem;
import com.cyrebex.client.renderer.ReinforcedOakDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedOakDoorItem.class)
public abstract class ReinforcedOakDoorItemMixin implements GeoItem {
    /**
     * Cached renderer, stored on the item instance; null until the provider is first asked.
     */
    private ReinforcedOakDoorItemRenderer cyrebex$renderer_oak;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // Lazy creation means every later call returns this same renderer instance.
                if (cyrebex$renderer_oak == null) cyrebex$renderer_oak = new ReinforcedOakDoorItemRenderer();
                return cyrebex$renderer_oak;
            }
        });
    }
}
