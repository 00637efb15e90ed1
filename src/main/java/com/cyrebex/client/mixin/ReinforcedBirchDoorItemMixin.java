package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedBirchDoorItem;
import com.cyrebex.client.renderer.ReinforcedBirchDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Supplies the GeckoLib item renderer for the door item through a
 * {@link GeoRenderProvider}; the renderer is built lazily on first request
 * and reused afterwards.
 */
@Mixin(ReinforcedBirchDoorItem.class)
public abstract class ReinforcedBirchDoorItemMixin implements GeoItem {

    /**
     * This is one cached renderer per item instance, shared by every provider this item hands out.
     */
    private ReinforcedBirchDoorItemRenderer cyrebex$renderer_birch;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Each call hands out a new provider, but all of them read and fill the single cached
        // field.
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // The renderer is built on first request. A null check with no lock assumes
                // callers stay on one thread.
                if (ReinforcedBirchDoorItemMixin.this.cyrebex$renderer_birch == null) {
                    ReinforcedBirchDoorItemMixin.this.cyrebex$renderer_birch = new ReinforcedBirchDoorItemRenderer();
                }
                return ReinforcedBirchDoorItemMixin.this.cyrebex$renderer_birch;
            }
        });
    }
}
