package com.caltaro.simplyrucksacks.client.renderer.gl5;

import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renders an equipped rucksack as a back piece on the player model, parented to the model's body
 * part so it follows the body's pose. The pack's render state is filled when the avatar's state is
 * extracted (see {@link #extract}).
 */
public class RucksackPlayerLayer extends RenderLayer<AvatarRenderState, PlayerModel> {

    public RucksackPlayerLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer) {
        super(renderer);
    }

    /** Fills the avatar state's worn-rucksack state from the player's equipped stack. */
    public static void extract(Player player, AvatarRenderState state) {
        ItemStackRenderState worn = ((WornRucksack) state).simplyrucksacks$wornRucksack();
        ItemStack rucksackStack = Platform.getEquipped(player);
        if (rucksackStack.isEmpty() || !(rucksackStack.getItem() instanceof RucksackItem)) {
            worn.clear();
            return;
        }
        // The player is the item's owner, so the renderer can follow the wearer.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(
                worn, rucksackStack, ItemDisplayContext.NONE, player.level(), player, player.getId());
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
                       AvatarRenderState state, float yRot, float xRot) {
        ItemStackRenderState worn = ((WornRucksack) state).simplyrucksacks$wornRucksack();
        // Invisible players show no rucksack.
        if (worn.isEmpty() || state.isInvisible) {
            return;
        }

        poseStack.pushPose();
        // |-- Parent to the body so the rucksack moves with it.
        this.getParentModel().body.translateAndRotate(poseStack);
        // |-- Offset, scale and flip the rucksack onto the player's back. The offset is applied
        // before the scale, so it is measured in unscaled body-space units.
        poseStack.translate(0.625, 1.1, -0.525);
        poseStack.scale(1.25f, 1.25f, 1.25f);
        poseStack.mulPose(Axis.ZP.rotationDegrees(180f));
        worn.submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }
}
