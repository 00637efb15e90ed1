/*
 * Gives the pale oak door item a GeckoLib render provider that builds one item renderer on its
 * first request and returns that same renderer afterwards, keeping it in a field added to the
 * item.
 */
package com.cyrebex.client.mixin;

import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.renderer.GeoItemRenderer;
import com.cyrebex.block.ReinforcedPaleOakDoorItem;
import com.cyrebex.client.renderer.ReinforcedPaleOakDoorItemRenderer;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReinforcedPaleOakDoorItem.class)
public abstract class ReinforcedPaleOakDoorItemMixin
        implements GeoItem {
    
    /**
     * Holds the lazily built renderer; it stays null until the first getGeoItemRenderer call and
     * is never reset.
     */
    private ReinforcedPaleOakDoorItemRenderer cyrebex$renderer_pale_oak;
    
    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                if (cyrebex$renderer_pale_oak == null) {
                    cyrebex$renderer_pale_oak = new ReinforcedPaleOakDoorItemRenderer();
                }
                return cyrebex$renderer_pale_oak;
            }
        });
    }
}
