// Stand-in for GeckoLib's GeoBlockEntity (stubs/).
package com.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
