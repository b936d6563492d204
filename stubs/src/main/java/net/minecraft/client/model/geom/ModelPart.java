// Stand-in for the game's model part (see README): pose fields and children, no cubes to draw.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final String name;
    private final Map<String, ModelPart> children = new LinkedHashMap<>();

    public ModelPart(String name) {
        this.name = name;
    }

    /** Stand-in extra: this part's name in its parent. */
    public String name() {
        return name;
    }

    public ModelPart addChild(String childName) {
        return children.computeIfAbsent(childName, ModelPart::new);
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /**
     * Zeroes the pose and recurses into the children, unlike Minecraft, where each part goes back
     * to its own initial pose and its children are not visited.
     */
    public void resetPose() {
        setPos(0, 0, 0);
        setRotation(0, 0, 0);
        xScale = yScale = zScale = 1.0F;
        children.values().forEach(ModelPart::resetPose);
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    public void visit(Consumer<ModelPart> visitor) {
        visitor.accept(this);
        children.values().forEach(c -> c.visit(visitor));
    }
}
