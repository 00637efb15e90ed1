/*
 * Gives the emerald door item a GeoItem renderer provider. The provider builds one
 * ReinforcedEmeraldDoorItemRenderer lazily and hands back that same instance on every later
 * request.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedEmeraldDoorItem;
import com.cyrebex.client.renderer.ReinforcedEmeraldDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedEmeraldDoorItem.class)
public abstract class ReinforcedEmeraldDoorItemMixin implements GeoItem {

    /**
     * Cached per item instance, and it stays null until the provider is first asked for a
     * renderer.
     */
    private ReinforcedEmeraldDoorItemRenderer cyrebex$renderer_emerald;

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                // The renderer is created on first request rather than in createGeoRenderer, so
                // registering the provider builds no renderer.
                if (cyrebex$renderer_emerald == null) {
                    cyrebex$renderer_emerald = new ReinforcedEmeraldDoorItemRenderer();
                }
                return cyrebex$renderer_emerald;
            }
        });
    }
}
