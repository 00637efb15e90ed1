/*
 * Renders the door item with GeckoLib and its item model, then layers a fixed pose per display
 * perspective over the base pose. adjustRenderPose reads the perspective GeckoLib stored on the
 * pass and passes constant rotation, offset and scale values to applyTransform, which changes the
 * pass's pose stack directly.
 */
package com.cyrebex.client.renderer;

import com.geckolib.constant.DataTickets;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.cyrebex.block.ReinforcedBambooDoorItem;
import com.cyrebex.block.ReinforcedBambooDoorItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Renderer for Reinforced Bamboo Door item.
 * Uses itemCutout() to properly render transparent parts of textures.
 */
public class ReinforcedBambooDoorItemRenderer extends GeoItemRenderer<ReinforcedBambooDoorItem> {

    public ReinforcedBambooDoorItemRenderer() {
        super(new ReinforcedBambooDoorItemModel());
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPassInfo) {
        // Calling the base first means the per-view transforms are added to GeckoLib's pose, not
        // substituted for it.
        super.adjustRenderPose(renderPassInfo);

        ItemDisplayContext displayContext = renderPassInfo.getGeckolibData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        // A missing perspective leaves the pose exactly as the base class set it.
        if (displayContext == null) {
            return;
        }

        PoseStack poseStack = renderPassInfo.poseStack();

        // Each left-hand case is its right-hand twin with the Y rotation negated; unlisted
        // contexts hit the empty default and are drawn with the base pose only.
        switch (displayContext) {
            case GUI -> applyTransform(poseStack, 30, 225, 0, -1.25f, -4.75f, 0, 0.4f);
            case THIRD_PERSON_RIGHT_HAND -> applyTransform(poseStack, 75, 135, 0, 0, 0, -4, 0.25f);
            case THIRD_PERSON_LEFT_HAND -> applyTransform(poseStack, 75, -135, 0, 0, 0, -4, 0.25f);
            case FIRST_PERSON_RIGHT_HAND -> applyTransform(poseStack, 0, 135, 0, 0, 0, 2, 0.2f);
            case FIRST_PERSON_LEFT_HAND -> applyTransform(poseStack, 0, -135, 0, 0, 0, 2, 0.2f);
            case GROUND -> applyTransform(poseStack, 0, 0, 0, 0, -8, 0, 0.15f);
            case FIXED -> applyTransform(poseStack, 0, 0, 0, 0, -8, 2, 0.5f);
            case HEAD -> applyTransform(poseStack, 0, 0, 0, 0, 4, 4, 1f);
            default -> {
            }
        }
    }

    private void applyTransform(PoseStack poseStack, float rotX, float rotY, float rotZ,
                                float transX, float transY, float transZ, float scale) {
        // Offsets are in pixel units of 1/16 block: FIXED's -8 and 2 become -0.5 and 0.125; since
        // translation comes first, rotation and scale do not alter these offsets.
        poseStack.translate(transX / 16.0f, transY / 16.0f, transZ / 16.0f);
        // The X, Y, Z order matters: with two nonzero angles, as in the hand cases (75 and 135),
        // another order yields a different orientation.
        poseStack.rotateDegrees(Axis.XP, rotX);
        poseStack.rotateDegrees(Axis.YP, rotY);
        poseStack.rotateDegrees(Axis.ZP, rotZ);
        // Only HEAD passes 1.0, so it is the one case without a scale call.
        if (scale != 1.0f) {
            poseStack.scale(scale, scale, scale);
        }
    }

    /**
     * The render state plays no part; the cutout type is built from the texture alone.
     */
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.itemCutout(texture);
    }
}
