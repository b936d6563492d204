/*
 * Draws the items held in the rucksack on its mount bones. For each mount bone with a non-empty
 * item whose bone chain is shown, addPerBoneRender resolves the item model at once into a fresh
 * ItemStackRenderState. It then registers a per-bone callback that moves to the bone's pivot,
 * applies the mount transform for that bone's name and submits the item. Nothing is drawn while
 * the client has no level loaded.
 */
package com.caltaro.simplyrucksacks.client.renderer.gl5;

import com.geckolib.cache.model.GeoBone;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.PerBoneRender;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.client.renderer.RucksackModelParts;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renders the items mounted on the rucksack's mount bones, skipping empty slots and hidden bones.
 */
final class RucksackMountLayer extends GeoRenderLayer<RucksackItem, GeoItemRenderer.RenderData, GeoRenderState> {

    RucksackMountLayer(RucksackItemRenderer renderer) {
        super(renderer);
    }

    @Override
    public void addPerBoneRender(RenderPassInfo<GeoRenderState> renderPassInfo,
                                 BiConsumer<GeoBone, PerBoneRender<GeoRenderState>> modifier) {
        RucksackInventory inventory = renderPassInfo.getGeckolibData(RucksackItemRenderer.INVENTORY);
        Minecraft minecraft = Minecraft.getInstance();
        // The client level is needed to resolve item models below.
        if (!renderPassInfo.willRender() || inventory == null || minecraft.level == null) {
            return;
        }

        for (GeoBone bone : renderPassInfo.model().boneLookup().get().values()) {
            if (!RucksackModelParts.isMount(bone.name())) {
                continue;
            }

            ItemStack stack = RucksackModelParts.mountedItem(bone.name(), inventory);
            if (stack.isEmpty() || !RucksackItemRenderer.isShown(bone, inventory)) {
                continue;
            }

            // Each bone gets its own render state in each pass, so each callback draws the model
            // resolved for its own item; models use the FIXED display context and seed 0.
            ItemStackRenderState itemState = new ItemStackRenderState();
            minecraft.getItemModelResolver().updateForTopItem(itemState, stack,
                    ItemDisplayContext.FIXED, minecraft.level, null, 0);

            modifier.accept(bone, (info, posedBone, tasks) -> {
                PoseStack poseStack = info.poseStack();
                // The pivot translation comes before the mount transform, and both act directly on
                // the bone's pose stack.
                posedBone.translateAwayFromPivotPoint(poseStack);
                MountTransforms.forBone(posedBone.name()).apply(poseStack);
                itemState.submit(poseStack, tasks, info.packedLight(), OverlayTexture.NO_OVERLAY, 0);
            });
        }
    }
}
