// Stand-in for GeckoLib's RenderPassInfo (stubs/): the pose stack and the render data of one render.
package com.geckolib.renderer.base;

import java.util.Map;

import com.geckolib.constant.dataticket.DataTicket;
import com.mojang.blaze3d.vertex.PoseStack;

import org.jetbrains.annotations.Nullable;

public final class RenderPassInfo<R extends GeoRenderState> {
    private final PoseStack poseStack;
    private final Map<DataTicket<?>, Object> data;

    public RenderPassInfo(PoseStack poseStack, Map<DataTicket<?>, Object> data) {
        this.poseStack = poseStack;
        this.data = data;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <D> D getGeckolibData(DataTicket<D> ticket) {
        return (D) data.get(ticket);
    }
}
