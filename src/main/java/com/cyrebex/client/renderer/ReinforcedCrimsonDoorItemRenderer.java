/*
 * Renders the crimson door item through GeckoLib with its own item model, and adjusts its pose for
 * each display context. adjustRenderPose lets the base pose run first. It then reads the display
 * perspective from the pass data and hands a fixed rotation, pixel offset and scale for that
 * context to applyTransform, which applies them to the pass's pose stack.
 */
package com.cyrebex.client.renderer;

import com.geckolib.constant.DataTickets;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.cyrebex.block.ReinforcedCrimsonDoorItem;
import com.cyrebex.block.ReinforcedCrimsonDoorItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * 增强绯红木门物品渲染器
 */
public class ReinforcedCrimsonDoorItemRenderer extends GeoItemRenderer<ReinforcedCrimsonDoorItem> {

    /**
     * Each renderer builds its own model instance and hands it to the base item renderer.
     */
    @SuppressWarnings("unchecked")
    public ReinforcedCrimsonDoorItemRenderer() {
        super(new ReinforcedCrimsonDoorItemModel());
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> passInfo) {
        // The base adjustment runs first, so the offsets below are stacked on top of it rather
        // than replacing it.
        super.adjustRenderPose(passInfo);

        ItemDisplayContext context = passInfo.getGeckolibData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        // If no perspective is recorded for this pass, the base pose is left untouched.
        if (context == null) return;

        PoseStack poseStack = passInfo.poseStack();

        // 根据不同的显示上下文调整位置
        switch (context) {
            // For example, the offset (-1.25, -4.75, 0) pixels becomes about (-0.078, -0.297, 0)
            // blocks, and the model is then tilted 30° on X, turned 225° on Y and scaled to 0.4.
            case GUI -> {
                // 在GUI中显示
                applyTransform(poseStack, 30, 225, 0, -1.25f, -4.75f, 0, 0.4f);
            }
            case THIRD_PERSON_RIGHT_HAND -> {
                applyTransform(poseStack, 75, 135, 0, 0, 0, -4f, 0.25f);
            }
            // The left hand mirrors the right-hand case by negating only the Y rotation.
            case THIRD_PERSON_LEFT_HAND -> {
                applyTransform(poseStack, 75, -135, 0, 0, 0, -4f, 0.25f);
            }
            case FIRST_PERSON_RIGHT_HAND -> {
                applyTransform(poseStack, 0, 135, 0, 0, 0, 2f, 0.2f);
            }
            case FIRST_PERSON_LEFT_HAND -> {
                applyTransform(poseStack, 0, -135, 0, 0, 0, 2f, 0.2f);
            }
            case GROUND -> {
                applyTransform(poseStack, 0, 0, 0, 0, -8f, 0, 0.15f);
            }
            case FIXED -> {
                applyTransform(poseStack, 0, 0, 0, 0, -8f, 2f, 0.5f);
            }
            case HEAD -> {
                // A scale of 1.0 makes applyTransform skip the scale call.
                applyTransform(poseStack, 0, 0, 0, 0, 4f, 4f, 1.0f);
            }
            // Any other context gets no extra transform.
            default -> { }
        }
    }

    /**
     * Each call multiplies onto the current matrix, so vertices are scaled first, then rotated on
     * Z, Y and X, and offset last. The offset is therefore not affected by this call's rotation or
     * scale, and changing the order changes the pose.
     */
    private void applyTransform(PoseStack poseStack, float rotX, float rotY, float rotZ,
                                float transX, float transY, float transZ, float scale) {
        // 1. 先平移（像素单位换算为方块单位）
        poseStack.translate(transX / 16.0f, transY / 16.0f, transZ / 16.0f);

        // 2. 应用旋转
        poseStack.rotateDegrees(Axis.XP, rotX);
        poseStack.rotateDegrees(Axis.YP, rotY);
        poseStack.rotateDegrees(Axis.ZP, rotZ);

        // 3. 应用缩放
        if (scale != 1.0f) {
            poseStack.scale(scale, scale, scale);
        }
    }

    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        // Returns a cutout item render type built only from the texture; the render state is not
        // read.
        return RenderTypes.itemCutout(texture);
    }
}
