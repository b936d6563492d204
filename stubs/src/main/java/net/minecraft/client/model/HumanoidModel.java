// Stand-in for the game's humanoid model (see README): named body parts posed from the state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        head = root.addChild("head");
        hat = head.addChild("hat");
        body = root.addChild("body");
        rightArm = root.addChild("right_arm");
        leftArm = root.addChild("left_arm");
        rightLeg = root.addChild("right_leg");
        leftLeg = root.addChild("left_leg");
    }

    /** Stand-in extra: a humanoid with the default part layout. */
    public static ModelPart createRoot() {
        return new ModelPart("root");
    }

    @Override
    public void setupAnim(T state) {
        super.setupAnim(state);
        head.setPos(0, 0, 0);
        rightArm.setPos(-5, 2, 0);
        leftArm.setPos(5, 2, 0);
        rightLeg.setPos(-1.9F, 12, 0);
        leftLeg.setPos(1.9F, 12, 0);
        head.xRot = state.xRot * ((float) Math.PI / 180F);
        head.yRot = state.yRot * ((float) Math.PI / 180F);
        // No limb swing is applied, and crouching only tilts the body and lowers it and the head,
        // where Minecraft also moves the arms and legs.
        if (state.isCrouching) {
            body.xRot = 0.5F;
            body.y = 3.2F;
            head.y = 4.2F;
        }
    }
}
