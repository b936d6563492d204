/*
 * Draws the pack stored in a backpack hook block entity in two phases. extractRenderState copies
 * the block's facing and resolves the pack's item model into a reusable State. submit then draws
 * from that State alone, without touching the block entity. It centres on the block, turns about
 * the vertical axis to match the facing, and applies the hook mount transform before submitting
 * the item.
 */
package com.caltaro.simplyrucksacks.client.renderer.gl5;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.caltaro.simplyrucksacks.block.BackpackHookBlock;
import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Renders the pack hanging on a backpack hook, turned to the hook's facing and placed with the
 * hook mount transform.
 */
public class BackpackHookRenderer implements BlockEntityRenderer<BackpackHookBlockEntity, BackpackHookRenderer.State> {

    /**
     * Per-block snapshot. facing stays NORTH until the first extraction, and the pack render state
     * object is kept and refilled in place on each extraction.
     */
    public static final class State extends BlockEntityRenderState {
        Direction facing = Direction.NORTH;
        final ItemStackRenderState pack = new ItemStackRenderState();
    }

    /**
     * The context is not used; the renderer holds no resources of its own.
     */
    public BackpackHookRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(BackpackHookBlockEntity blockEntity, State state, float partialTick,
                                   Vec3 cameraPos, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // Runs the base extraction first so the inherited fields, including the light value submit
        // reads, are filled.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPos, breakProgress);
        state.facing = blockEntity.getBlockState().getValue(BackpackHookBlock.FACING);
        // The seed is the block position packed into a long and cast to int, which keeps its low
        // 32 bits, so a given hook always gets the same seed.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(
                state.pack, blockEntity.getPack(), ItemDisplayContext.NONE,
                blockEntity.getLevel(), null, (int) blockEntity.getBlockPos().asLong());
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector,
                       CameraRenderState cameraState) {
        // An empty pack returns before anything is pushed, so the pose stack is left untouched.
        if (state.pack.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        // Moving to the block centre before rotating makes the turn pivot about the middle of the
        // block rather than its corner.
        poseStack.translate(0.5D, 0.5D, 0.5D);
        poseStack.rotate(Axis.YP.rotationDegrees(-state.facing.toYRot()));
        MountTransforms.get(MountTransforms.Mount.HOOK).apply(poseStack);
        state.pack.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        // Popping restores the caller's pose stack after the transforms above.
        poseStack.popPose();
    }
}
