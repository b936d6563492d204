// Stand-in for GeckoLib's GeoBone (see README): a named bone with pivot (relative to its parent) and rotation.
package com.geckolib.cache.model;

import com.geckolib.animation.state.BoneSnapshot;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

public abstract class GeoBone {
    protected final @Nullable GeoBone parent;
    protected final String name;
    protected final List<GeoBone> children = new ArrayList<>();
    protected final float pivotX, pivotY, pivotZ;
    protected final float baseRotX, baseRotY, baseRotZ;

    protected GeoBone(@Nullable GeoBone parent, String name, float pivotX, float pivotY, float pivotZ,
                      float rotX, float rotY, float rotZ) {
        this.parent = parent;
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.baseRotX = rotX;
        this.baseRotY = rotY;
        this.baseRotZ = rotZ;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public @Nullable GeoBone parent() {
        return parent;
    }

    public String name() {
        return name;
    }

    public GeoBone[] children() {
        return children.toArray(new GeoBone[0]);
    }

    public float baseRotX() {
        return baseRotX;
    }

    public float baseRotY() {
        return baseRotY;
    }

    public float baseRotZ() {
        return baseRotZ;
    }

    public void translateToPivotPoint(PoseStack poseStack) {
        poseStack.translate(pivotX / 16F, pivotY / 16F, pivotZ / 16F);
    }

    public void translateAwayFromPivotPoint(PoseStack poseStack) {
        poseStack.translate(-pivotX / 16F, -pivotY / 16F, -pivotZ / 16F);
    }

    /** Stand-in internal: moves the pose to this bone's pivot, turned and scaled by the snapshot (or base). */
    public void prepMatrix(PoseStack poseStack, @Nullable BoneSnapshot snapshot) {
        if (snapshot != null) {
            poseStack.translate(snapshot.getOffsetX() / 16F, snapshot.getOffsetY() / 16F, snapshot.getOffsetZ() / 16F);
        }
        translateToPivotPoint(poseStack);
        float rx = snapshot != null ? snapshot.getRotX() : baseRotX;
        float ry = snapshot != null ? snapshot.getRotY() : baseRotY;
        float rz = snapshot != null ? snapshot.getRotZ() : baseRotZ;
        if (rx != 0 || ry != 0 || rz != 0) {
            poseStack.mulPose(new Quaternionf().rotationZYX(rz, ry, rx));
        }
        if (snapshot != null) {
            poseStack.scale(snapshot.getScaleX(), snapshot.getScaleY(), snapshot.getScaleZ());
        }
    }

    @Override
    public String toString() {
        return "GeoBone[" + name + "]";
    }
}
