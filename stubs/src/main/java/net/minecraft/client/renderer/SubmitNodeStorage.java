// Stand-in for the game's submit storage (see README): records every submit with the pose at that time.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexRecorder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class SubmitNodeStorage implements SubmitNodeCollector {
    public enum Kind { MODEL_PART, MODEL, ITEM, CUSTOM_GEOMETRY }

    /**
     * One recorded submit. subject is the ModelPart, Model, ItemStack or geometry callback; detail is the
     * model's state or the item's display context; vertices hold what custom geometry emitted (run at once).
     */
    public record Submit(Kind kind, Matrix4f pose, @Nullable RenderType renderType, int light, int overlay,
                         int color, @Nullable Object subject, @Nullable Object detail, VertexRecorder vertices) {
    }

    public final List<Submit> submits = new ArrayList<>();

    private static Matrix4f copy(PoseStack poseStack) {
        return new Matrix4f(poseStack.last().pose());
    }

    @Override
    public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay,
                                int tintColor) {
        submits.add(new Submit(Kind.MODEL_PART, copy(poseStack), renderType, light, overlay, tintColor, part, null,
                new VertexRecorder()));
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                int light, int overlay, int outlineColor,
                                ModelFeatureRenderer.@Nullable CrumblingOverlay crumbling) {
        // The crumbling overlay is dropped, unlike Minecraft, which draws it over the model.
        submits.add(new Submit(Kind.MODEL, copy(poseStack), renderType, light, overlay, outlineColor, model, state,
                new VertexRecorder()));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStackRenderState itemState, int light, int overlay,
                           int outlineColor) {
        submits.add(new Submit(Kind.ITEM, copy(poseStack), null, light, overlay, outlineColor,
                itemState.stack(), itemState.displayContext(), new VertexRecorder()));
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        PoseStack.Pose pose = poseStack.last().copy();
        VertexRecorder recorder = new VertexRecorder();
        // The callback runs at once into a recorder, where Minecraft keeps it and calls it only
        // when the collected geometry is drawn.
        renderer.render(pose, recorder);
        submits.add(new Submit(Kind.CUSTOM_GEOMETRY, new Matrix4f(pose.pose()), renderType, 0, 0, -1, renderer,
                null, recorder));
    }

    public List<Submit> ofKind(Kind kind) {
        return submits.stream().filter(s -> s.kind() == kind).toList();
    }

    public void clear() {
        submits.clear();
    }
}
