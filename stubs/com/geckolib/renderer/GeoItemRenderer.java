// Stand-in for GeckoLib's GeoItemRenderer (stubs/): a render lets adjustRenderPose move the pose
// for the display context and asks the render type for the model's texture. Nothing is drawn.
package com.geckolib.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.GeoItem;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class GeoItemRenderer<T extends Item & GeoAnimatable> {
    private final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    /** Renders stack with the renderer its item gives through GeoItem.createGeoRenderer. */
    public static RenderType renderItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack) {
        List<GeoRenderProvider> providers = new ArrayList<>();
        ((GeoItem) stack.getItem()).createGeoRenderer(providers::add);
        return providers.get(0).getGeoItemRenderer().render(context, poseStack);
    }

    public RenderType render(@Nullable ItemDisplayContext context, PoseStack poseStack) {
        GeoRenderState renderState = new GeoRenderState() {
        };
        Map<DataTicket<?>, Object> data = new HashMap<>();
        // Only the perspective ticket is set here, while GeckoLib's render data carries many more
        // tickets.
        data.put(DataTickets.ITEM_RENDER_PERSPECTIVE, context);
        adjustRenderPose(new RenderPassInfo<>(poseStack, data));
        return getRenderType(renderState, model.getTextureResource(renderState));
    }

    /** Leaves the pose as it is. */
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPassInfo) {
    }

    public abstract RenderType getRenderType(GeoRenderState renderState, Identifier texture);
}
