// Stand-in for GeckoLib's GeoRenderState (stubs/): the state a render reads.
package com.geckolib.renderer.base;

public interface GeoRenderState {
}
