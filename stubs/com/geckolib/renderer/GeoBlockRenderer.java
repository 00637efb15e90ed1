// Stand-in for GeckoLib's GeoBlockRenderer (stubs/): a render runs the block entity's animation
// controllers and asks the render type for the model's texture. Nothing is drawn.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable, R extends BlockEntityRenderState & GeoRenderState>
        implements BlockEntityRenderer<T, R> {
    private final GeoModel<T> model;

    public GeoBlockRenderer(BlockEntityRendererProvider.Context context, GeoModel<T> model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public RenderType render(T animatable) {
        animatable.getAnimatableInstanceCache().getManagerForId(0L).tickControllers();
        // A new empty state is made on each call, with no block entity data in it, unlike
        // GeckoLib, which fills the state from the entity before rendering.
        R renderState = (R) new RenderState();
        return getRenderType(renderState, model.getTextureResource(renderState));
    }

    public abstract RenderType getRenderType(R renderState, Identifier texture);

    private static final class RenderState extends BlockEntityRenderState implements GeoRenderState {
    }
}
