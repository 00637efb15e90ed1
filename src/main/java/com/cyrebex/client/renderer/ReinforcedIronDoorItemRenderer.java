/*
 * Draws a door model as an item through GeckoLib and adds a fixed pose for each place the item is
 * shown. adjustRenderPose keeps the base pose, reads the display context from the render pass and
 * hands one preset to applyTransform, which edits the pass's pose stack in place.
 */
package com.cyrebex.client.renderer;

import com.geckolib.constant.DataTickets;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.cyrebex.block.ReinforcedIronDoorItem;
import com.cyrebex.block.ReinforcedIronDoorItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Reinforced Iron Door item renderer with per-display-context transforms.
 */
public class ReinforcedIronDoorItemRenderer extends GeoItemRenderer<ReinforcedIronDoorItem> {

    public ReinforcedIronDoorItemRenderer() {
        super(new ReinforcedIronDoorItemModel());
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPassInfo) {
        // Runs first so the presets below are added on top of the base pose.
        super.adjustRenderPose(renderPassInfo);
        
        ItemDisplayContext displayContext = renderPassInfo.getGeckolibData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        // A switch on a null enum would throw NullPointerException, so such a pass keeps only the
        // base pose.
        if (displayContext == null) return;
        
        PoseStack poseStack = renderPassInfo.poseStack();
        
        // Contexts without a case fall through unchanged.
        switch (displayContext) {
            case GUI:
                // The pixel offsets -1.25 and -4.75 become -0.078125 and -0.296875 blocks, and the
                // model is drawn at 40% size.
                applyTransform(poseStack, 30, 225, 0, -1.25f, -4.75f, 0, 0.4f);
                break;
            case THIRD_PERSON_RIGHT_HAND:
                applyTransform(poseStack, 75, 135, 0, 0, 0, -4, 0.25f);
                break;
            case THIRD_PERSON_LEFT_HAND:
                // Mirrors the right-hand preset by negating the Y turn.
                applyTransform(poseStack, 75, -135, 0, 0, 0, -4, 0.25f);
                break;
            case FIRST_PERSON_RIGHT_HAND:
                applyTransform(poseStack, 0, 135, 0, 0, 0, 2f, 0.2f);
                break;
            case FIRST_PERSON_LEFT_HAND:
                applyTransform(poseStack, 0, -135, 0, 0, 0, 2f, 0.2f);
                break;
            case GROUND:
                applyTransform(poseStack, 0, 0, 0, 0, -8, 0, 0.15f);
                break;
            case FIXED:
                applyTransform(poseStack, 0, 0, 0, 0, -8, 2f, 0.5f);
                break;
            case HEAD:
                applyTransform(poseStack, 0, 0, 0, 0, 4, 4f, 1f);
                break;
        }
    }
    
    // Translation is given in pixels (1/16 of a block), rotation in degrees.
    private void applyTransform(PoseStack poseStack, float rotX, float rotY, float rotZ,
            float transX, float transY, float transZ, float scale) {
        // The calls run translate, rotate, scale, so vertices are scaled, turned Z then Y then X,
        // then moved; the offsets are neither scaled nor rotated.
        poseStack.translate(transX / 16f, transY / 16f, transZ / 16f);
        poseStack.rotateDegrees(Axis.XP, rotX);
        poseStack.rotateDegrees(Axis.YP, rotY);
        poseStack.rotateDegrees(Axis.ZP, rotZ);
        // Only the HEAD preset passes 1.0, so it skips the call.
        if (scale != 1.0f) {
            poseStack.scale(scale, scale, scale);
        }
    }

    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.itemCutout(texture);
    }
}
