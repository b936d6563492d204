package com.caltaro.simplyrucksacks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.caltaro.simplyrucksacks.block.BackpackHookBlock;
import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the rucksack hung on a {@link BackpackHookBlock}: the
 * {@link BackpackHookBlockEntity}'s stored stack through the item renderer, rotated to match
 * the block's facing and placed by the hook mount transform.
 */
public class BackpackHookRenderer implements BlockEntityRenderer<BackpackHookBlockEntity> {

    public BackpackHookRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(BackpackHookBlockEntity hook, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack pack = hook.getPack();
        // An empty stack means nothing hangs here. Returning before the push keeps the pose stack
        // balanced.
        if (pack.isEmpty()) return;

        Direction facing = hook.getBlockState().getValue(BackpackHookBlock.FACING);

        // Every transform up to the matching pop stays local to this draw, so nothing leaks into
        // other block entities.
        poseStack.pushPose();
        // Centre in the block and turn to face out of the hook.
        poseStack.translate(0.5, 0.5, 0.5);
        // This rotates by the negated facing angle, so the pack turns with the hook's facing.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));

        // The hook correction is applied after the rotation, so its offsets are measured in the
        // turned frame.
        MountTransforms.get(MountTransforms.Mount.HOOK).apply(poseStack);

        // The packed block position, cut down to an int, seeds the draw. The seed stays stable for
        // the same hook.
        Minecraft.getInstance().getItemRenderer().renderStatic(pack, ItemDisplayContext.NONE,
                packedLight, packedOverlay, poseStack, bufferSource,
                hook.getLevel(), (int) hook.getBlockPos().asLong());
        poseStack.popPose();
    }
}
