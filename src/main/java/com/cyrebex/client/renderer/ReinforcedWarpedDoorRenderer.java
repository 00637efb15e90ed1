/*
 * Renders the warped door block entity via GeckoLib. The parent takes the renderer context and a
 * new model instance and draws the block, and this class only selects the render type.
 */
package com.cyrebex.client.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.block.ReinforcedWarpedDoorBlockEntity;
import com.cyrebex.block.ReinforcedWarpedDoorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Renderer for the Reinforced Warped Door block entity.
 */
public class ReinforcedWarpedDoorRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<ReinforcedWarpedDoorBlockEntity, R> {
    public ReinforcedWarpedDoorRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ReinforcedWarpedDoorModel());
    }

    /**
     * Every render state receives the cutout item render type built from the texture.
     */
    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.itemCutout(texture);
    }
}
