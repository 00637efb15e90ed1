package com.cyrebex.client.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.block.ReinforcedAcaciaDoorBlockEntity;
import com.cyrebex.block.ReinforcedAcaciaDoorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Renderer for Reinforced Acacia Door using GeckoLib's GeoBlockRenderer.
 * Uses itemCutout() to properly render transparent parts of textures.
 * 
 * @param <R> The render state type
 */
public class ReinforcedAcaciaDoorRenderer<R extends BlockEntityRenderState & GeoRenderState> 
        extends GeoBlockRenderer<ReinforcedAcaciaDoorBlockEntity, R> {

    /**
     * Each renderer builds and owns its own model.
     */
    public ReinforcedAcaciaDoorRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ReinforcedAcaciaDoorModel());
    }

    /**
     * Cutout keeps each texel either fully drawn or dropped, so clear pixels show as holes and not
     * as solid fill.
     */
    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.itemCutout(texture);
    }
}
