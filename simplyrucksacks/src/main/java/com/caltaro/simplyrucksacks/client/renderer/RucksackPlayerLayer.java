package com.caltaro.simplyrucksacks.client.renderer;

import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;

import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * Renders an equipped rucksack as a back piece on the player model,
 * parented to the model's body part so it follows the body's pose.
 */
public class RucksackPlayerLayer extends class_3887<class_742, class_591<class_742>> {

    public RucksackPlayerLayer(class_3883<class_742, class_591<class_742>> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(
        class_4587 poseStack,
        class_4597 buffer,
        int packedLight,
        class_742 player,
        float limbSwing,
        float limbSwingAmount,
        float partialTick,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        class_1799 rucksackStack = Platform.getEquipped(player);
        if (rucksackStack.method_7960() || !(rucksackStack.method_7909() instanceof RucksackItem)) {
            return;
        }
        // Invisible players show no rucksack.
        if (player.method_5767()) {
            return;
        }

        // Every early return comes before this push, so each push is matched by the pop at the end
        // and the pose stack stays balanced.
        poseStack.method_22903();

        // |-- Parent to the body so the rucksack moves with it.
        this.method_17165().field_3391.method_22703(poseStack);

        // |-- Offset, scale and flip the rucksack onto the player's back.
        poseStack.method_22904(0.625, 1.1, -0.525);
        // The offset is applied before the scale, so it is measured in unscaled body-space units
        // rather than being enlarged by 1.25.
        poseStack.method_22905(1.25f, 1.25f, 1.25f);
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(180f));

        // The wearer is set on the shared renderer instance only for the duration of this one draw
        // call.
        RucksackItemRenderer.INSTANCE.setWearer(player);
        try {
            RucksackItemRenderer.INSTANCE.method_3166(
                rucksackStack,
                class_811.field_4315,
                poseStack,
                buffer,
                packedLight,
                class_4608.field_21444
            );
        } finally {
            // This is cleared in finally so the shared renderer never keeps this player as its
            // wearer, even if rendering throws.
            RucksackItemRenderer.INSTANCE.setWearer(null);
        }

        poseStack.method_22909();
    }
}
