package com.caltaro.simplyrucksacks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renders an equipped rucksack as a back piece on the player model,
 * parented to the model's body part so it follows the body's pose.
 */
public class RucksackPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public RucksackPlayerLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void render(
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight,
        AbstractClientPlayer player,
        float limbSwing,
        float limbSwingAmount,
        float partialTick,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        ItemStack rucksackStack = Platform.getEquipped(player);
        if (rucksackStack.isEmpty() || !(rucksackStack.getItem() instanceof RucksackItem)) {
            return;
        }
        // Invisible players show no rucksack.
        if (player.isInvisible()) {
            return;
        }

        // Every early return comes before this push, so each push is matched by the pop at the end
        // and the pose stack stays balanced.
        poseStack.pushPose();

        // |-- Parent to the body so the rucksack moves with it.
        this.getParentModel().body.translateAndRotate(poseStack);

        // |-- Offset, scale and flip the rucksack onto the player's back.
        poseStack.translate(0.625, 1.1, -0.525);
        // The offset is applied before the scale, so it is measured in unscaled body-space units
        // rather than being enlarged by 1.25.
        poseStack.scale(1.25f, 1.25f, 1.25f);
        poseStack.mulPose(Axis.ZP.rotationDegrees(180f));

        // The wearer is set on the shared renderer instance only for the duration of this one draw
        // call.
        RucksackItemRenderer.INSTANCE.setWearer(player);
        try {
            RucksackItemRenderer.INSTANCE.renderByItem(
                rucksackStack,
                ItemDisplayContext.NONE,
                poseStack,
                buffer,
                packedLight,
                OverlayTexture.NO_OVERLAY
            );
        } finally {
            // This is cleared in finally so the shared renderer never keeps this player as its
            // wearer, even if rendering throws.
            RucksackItemRenderer.INSTANCE.setWearer(null);
        }

        poseStack.popPose();
    }
}
