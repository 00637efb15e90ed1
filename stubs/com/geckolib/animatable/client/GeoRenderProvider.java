// Stand-in for GeckoLib's GeoRenderProvider (stubs/): gives the renderer an item is drawn with.
package com.geckolib.animatable.client;

import com.geckolib.renderer.GeoItemRenderer;

public interface GeoRenderProvider {
    GeoItemRenderer<?> getGeoItemRenderer();
}
