// Stand-in for Minecraft's PoseStack (stubs/): the pose matrix a render is drawn with.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

public class PoseStack {
    /**
     * One matrix, with no pushPose or popPose like Minecraft's stack.
     */
    private final Matrix4f pose = new Matrix4f();

    public void translate(float x, float y, float z) {
        pose.translate(x, y, z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        pose.rotate(axis.rotation((float) Math.toRadians(degrees)));
    }

    public void scale(float x, float y, float z) {
        pose.scale(x, y, z);
    }

    public Matrix4f pose() {
        return pose;
    }
}
