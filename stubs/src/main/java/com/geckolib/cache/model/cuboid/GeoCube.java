// Stand-in for GeckoLib's GeoCube (see README): an axis box (pixels, relative to the parent pivot) emitting 24 vertices.
package com.geckolib.cache.model.cuboid;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;

public record GeoCube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                      float pivotX, float pivotY, float pivotZ, float rotX, float rotY, float rotZ) {
    private static final int[][] FACES = {
            {0, 4, 6, 2, -1, 0, 0}, {5, 1, 3, 7, 1, 0, 0}, {0, 1, 5, 4, 0, -1, 0},
            {6, 7, 3, 2, 0, 1, 0}, {1, 0, 2, 3, 0, 0, -1}, {4, 5, 7, 6, 0, 0, 1}};

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int colour) {
        if (rotX != 0 || rotY != 0 || rotZ != 0) {
            poseStack.translate(pivotX / 16F, pivotY / 16F, pivotZ / 16F);
            poseStack.mulPose(new Quaternionf().rotationZYX(rotZ, rotY, rotX));
            poseStack.translate(-pivotX / 16F, -pivotY / 16F, -pivotZ / 16F);
        }
        PoseStack.Pose pose = poseStack.last();
        for (int[] face : FACES) {
            for (int i = 0; i < 4; i++) {
                int c = face[i];
                float x = ((c & 4) != 0 ? maxX : minX) / 16F;
                float y = ((c & 2) != 0 ? maxY : minY) / 16F;
                float z = ((c & 1) != 0 ? maxZ : minZ) / 16F;
                // Every face here gets the whole 0 to 1 texture square, unlike GeckoLib's cubes,
                // whose quads take per-face UVs from the model file.
                buffer.addVertex(pose, x, y, z).setColor(colour).setUv(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                        .setOverlay(packedOverlay).setLight(packedLight).setNormal(pose, face[4], face[5], face[6]);
            }
        }
    }
}
