/*
 * Draws the door's block entity with GeckoLib, pairing it with a new door model, where R must be
 * both a vanilla block-entity render state and a GeckoLib render state.
 */
package com.cyrebex.client.renderer;

import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.cyrebex.block.ReinforcedJungleDoorBlockEntity;
import com.cyrebex.block.ReinforcedJungleDoorModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Renderer for Reinforced Jungle Door block entity.
 */
public class ReinforcedJungleDoorRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<ReinforcedJungleDoorBlockEntity, R> {

    public ReinforcedJungleDoorRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ReinforcedJungleDoorModel());
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        // Uses the item cutout type for the block too, built from whatever texture is passed in,
        // whatever the render state holds.
        return RenderTypes.itemCutout(texture);
    }
}
