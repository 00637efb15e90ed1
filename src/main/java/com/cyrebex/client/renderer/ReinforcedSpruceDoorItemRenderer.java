/*
 * Sets the pose of a GeckoLib door item for each display context. After the parent's adjustment,
 * the stored perspective on the pass chooses fixed rotations, offsets and a scale, and
 * applyTransform applies them to the pass's pose stack. All contexts render with the item cutout
 * type.
 */
package com.cyrebex.client.renderer;

import com.geckolib.constant.DataTickets;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.cyrebex.block.ReinforcedSpruceDoorItem;
import com.cyrebex.block.ReinforcedSpruceDoorItemModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Item renderer for the Reinforced Spruce Door.
 */
public class ReinforcedSpruceDoorItemRenderer extends GeoItemRenderer<ReinforcedSpruceDoorItem> {
    public ReinforcedSpruceDoorItemRenderer() {
        super(new ReinforcedSpruceDoorItemModel());
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> passInfo) {
        // The parent's pose comes first, and the offsets below are added on top of it.
        super.adjustRenderPose(passInfo);

        ItemDisplayContext transformType = passInfo.getGeckolibData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        // If no perspective is stored, nothing beyond the parent's pose is applied.
        if (transformType == null) return;

        PoseStack poseStack = passInfo.poseStack();

        // Case arguments: X, Y and Z rotation in degrees, offsets in sixteenths of a block, then a
        // uniform scale.
        switch (transformType) {
            case GUI:
                applyTransform(poseStack, 30, 225, 0, -1.25f, -4.75f, 0, 0.4f);
                break;
            case THIRD_PERSON_RIGHT_HAND:
                applyTransform(poseStack, 75, 135, 0, 0, 0, -4, 0.25f);
                break;
            case THIRD_PERSON_LEFT_HAND:
                // Mirrors the right-hand pose by changing only the Y rotation's sign.
                applyTransform(poseStack, 75, -135, 0, 0, 0, -4, 0.25f);
                break;
            case FIRST_PERSON_RIGHT_HAND:
                applyTransform(poseStack, 0, 135, 0, 0, 0, 2, 0.20f);
                break;
            case FIRST_PERSON_LEFT_HAND:
                applyTransform(poseStack, 0, -135, 0, 0, 0, 2, 0.20f);
                break;
            case GROUND:
                applyTransform(poseStack, 0, 0, 0, 0, -8f, 0, 0.15f);
                break;
            case FIXED:
                applyTransform(poseStack, 0, 0, 0, 0, -8f, 2f, 0.5f);
                break;
            case HEAD:
                // Since the scale is 1.0, the scale call is skipped and the model is only shifted.
                applyTransform(poseStack, 0, 0, 0, 0, 4, 4, 1.0f);
                break;
            default:
                break;
        }
    }

    private void applyTransform(PoseStack poseStack, float rotX, float rotY, float rotZ,
                                 float transX, float transY, float transZ, float scale) {
        // Offsets are pixels over 16, so the fixed pose's -8 becomes -0.5 blocks. Pose calls
        // multiply on the right, so vertices are scaled, rotated about Z, Y and X, and moved last.
        // Offsets thus ignore the rotation and scale.
        poseStack.translate(transX / 16f, transY / 16f, transZ / 16f);
        poseStack.rotateDegrees(Axis.XP, rotX);
        poseStack.rotateDegrees(Axis.YP, rotY);
        poseStack.rotateDegrees(Axis.ZP, rotZ);
        if (scale != 1.0f) {
            poseStack.scale(scale, scale, scale);
        }
    }

    /**
     * Always the cutout item type for the texture, regardless of render state.
     */
    public RenderType getRenderType(GeoRenderState renderState, Identifier texture) {
        return RenderTypes.itemCutout(texture);
    }
}
