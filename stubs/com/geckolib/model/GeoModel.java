// Stand-in for GeckoLib's GeoModel (stubs/): where an animatable's model, animation and texture are.
package com.geckolib.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract Identifier getModelResource(GeoRenderState renderState);

    public abstract Identifier getAnimationResource(T animatable);

    public abstract Identifier getTextureResource(GeoRenderState renderState);
}
