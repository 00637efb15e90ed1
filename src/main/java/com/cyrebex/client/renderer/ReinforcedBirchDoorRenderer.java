package com.cyrebex.client.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.block.ReinforcedBirchDoorBlockEntity;
import com.cyrebex.block.ReinforcedBirchDoorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Renderer for Reinforced Birch Door using GeckoLib's GeoBlockRenderer.
 * Uses itemCutout() to properly render transparent parts of textures.
 * 
 * @param <R> The render state type
 */
public class ReinforcedBirchDoorRenderer<R extends BlockEntityRenderState & GeoRenderState> 
        extends GeoBlockRenderer<ReinforcedBirchDoorBlockEntity, R> {

    /**
     * Each renderer builds and owns its own model.
     */
    public ReinforcedBirchDoorRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ReinforcedBirchDoorModel());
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
