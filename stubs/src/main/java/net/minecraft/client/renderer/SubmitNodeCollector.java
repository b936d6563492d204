// Stand-in for the game's submit node collector (see README): what renderers submit for later drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.jetbrains.annotations.Nullable;

public interface SubmitNodeCollector {
    void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay,
                         int tintColor);

    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
                         int overlay, int outlineColor, ModelFeatureRenderer.@Nullable CrumblingOverlay crumbling);

    /** Stand-in simplification of the item submit: the resolved item state as a whole. */
    void submitItem(PoseStack poseStack, ItemStackRenderState itemState, int light, int overlay, int outlineColor);

    void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
