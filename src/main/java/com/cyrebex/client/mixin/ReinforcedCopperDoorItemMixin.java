package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedCopperDoorItem;
import com.cyrebex.client.renderer.ReinforcedCopperDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Supplies the GeckoLib item renderer for the door item through a
 * {@link GeoRenderProvider}; the renderer is built lazily on first request
 * and reused afterwards.
 */
@Mixin(ReinforcedCopperDoorItem.class)
public abstract class ReinforcedCopperDoorItemMixin implements GeoItem {

    /**
     * This is one cached renderer per item instance, shared by every provider this item hands out.
     */
    private ReinforcedCopperDoorItemRenderer cyrebex$renderer_copper;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Each call hands out a new provider, but all of them read and fill the single cached
        // field.
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // The renderer is built on first request rather than at item construction. A null
                // check with no lock assumes callers stay on one thread.
                if (ReinforcedCopperDoorItemMixin.this.cyrebex$renderer_copper == null) {
                    ReinforcedCopperDoorItemMixin.this.cyrebex$renderer_copper = new ReinforcedCopperDoorItemRenderer();
                }
                return ReinforcedCopperDoorItemMixin.this.cyrebex$renderer_copper;
            }
        });
    }
}
