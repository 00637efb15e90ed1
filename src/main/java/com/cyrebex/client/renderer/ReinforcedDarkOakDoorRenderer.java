/*
 * Draws the dark oak door's block entity with GeckoLib, using a dedicated block model and a cutout
 * item render type. R stays generic within its two bounds.
 */
package com.cyrebex.client.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.block.ReinforcedDarkOakDoorBlockEntity;
import com.cyrebex.block.ReinforcedDarkOakDoorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * 增强深色橡木门方块实体渲染器
 */
public class ReinforcedDarkOakDoorRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<ReinforcedDarkOakDoorBlockEntity, R> {

    /**
     * Passes the context straight to the base renderer together with a new model instance.
     */
    @SuppressWarnings("unchecked")
    public ReinforcedDarkOakDoorRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ReinforcedDarkOakDoorModel());
    }

    /**
     * Returns a cutout item render type for the texture, whatever the render state holds.
     */
    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.itemCutout(texture);
    }
}
