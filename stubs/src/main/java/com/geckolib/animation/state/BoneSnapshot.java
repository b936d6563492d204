// Stand-in for GeckoLib's BoneSnapshot (see README): one pass's visibility, rotation, offset and scale of a bone.
package com.geckolib.animation.state;

import com.geckolib.cache.model.GeoBone;

public class BoneSnapshot {
    private final GeoBone bone;
    private float rotX, rotY, rotZ;
    private float offsetX, offsetY, offsetZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean skipRender;
    private boolean skipChildrenRender;
    private boolean rotationChanged;

    public BoneSnapshot(GeoBone bone) {
        this.bone = bone;
        this.rotX = bone.baseRotX();
        this.rotY = bone.baseRotY();
        this.rotZ = bone.baseRotZ();
    }

    public BoneSnapshot skipRender(boolean skip) {
        skipRender = skip;
        return this;
    }

    public BoneSnapshot skipChildrenRender(boolean skip) {
        skipChildrenRender = skip;
        return this;
    }

    public boolean isRenderSkipped() {
        return skipRender;
    }

    public boolean areChildrenHidden() {
        return skipChildrenRender;
    }

    public BoneSnapshot setRotZ(float radians) {
        rotZ = radians;
        rotationChanged = true;
        return this;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }

    /**
     * Offsets stay 0 and scales stay 1 here because this stub cannot set them, whereas GeckoLib
     * animations can move and scale bones.
     */
    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }
}
