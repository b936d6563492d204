// Stand-in for GeckoLib's GeoItemRenderer (see README): extraction plus a recorded render pass calling the hooks.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.client.GeoRenderProvider;
import com.geckolib.animation.state.BoneSnapshot;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.cache.model.cuboid.CuboidGeoBone;
import com.geckolib.cache.model.cuboid.GeoCube;
import com.geckolib.constant.DataTickets;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.PerBoneRender;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GeoItemRenderer<T extends Item & GeoAnimatable>
        implements GeoRenderer<T, GeoItemRenderer.RenderData, GeoRenderState> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T, RenderData, GeoRenderState>> renderLayers = new ArrayList<>();
    private @Nullable PassRecord lastPass;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public record RenderData(ItemStack itemStack, @Nullable ItemStackRenderState vanillaRenderState,
                             ItemDisplayContext renderPerspective, @Nullable Level level,
                             @Nullable ItemOwner itemOwner) {
    }

    /**
     * Stand-in extra: what the last pass did. snapshots are the bone snapshots by name; renderedBones the bones
     * whose own cubes were drawn; perBoneTasks the bone names whose layer tasks ran, in order.
     */
    public record PassRecord(GeoRenderState renderState, Map<String, BoneSnapshot> snapshots,
                             List<String> renderedBones, List<String> perBoneTasks) {
    }

    /** The renderer an item provides through GeoItem/GeoRenderProvider, or null. */
    public static @Nullable GeoItemRenderer<?> forItem(Item item) {
        return GeoRenderProvider.of(item).getGeoItemRenderer();
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    public GeoItemRenderer<T> withRenderLayer(GeoRenderLayer<T, RenderData, GeoRenderState> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    public GeoRenderState createRenderState(T animatable, @Nullable RenderData renderData) {
        return new GeoRenderState.Impl();
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPassInfo) {
        renderPassInfo.poseStack().translate(0.5F, 0.51F, 0.5F);
    }

    public @Nullable PassRecord lastPass() {
        return lastPass;
    }

    /** Extraction: builds the state and lets the renderer and each layer add their data. */
    @SuppressWarnings("unchecked")
    public GeoRenderState extractItemState(ItemStack stack, @Nullable ItemStackRenderState vanillaState,
                                           ItemDisplayContext context, @Nullable Level level,
                                           @Nullable ItemOwner owner, float partialTick) {
        T animatable = (T) stack.getItem();
        RenderData data = new RenderData(stack, vanillaState, context, level, owner);
        GeoRenderState state = createRenderState(animatable, data);
        state.addGeckolibData(DataTickets.ITEM_RENDER_PERSPECTIVE, context);
        addRenderData(animatable, data, state, partialTick);
        for (GeoRenderLayer<T, RenderData, GeoRenderState> layer : renderLayers) {
            layer.addRenderData(animatable, data, state, partialTick);
        }
        return state;
    }

    /** Called by ItemStackRenderState.submit for a GeckoLib item. */
    public void submitItemState(GeoRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                                int light, int overlay, int outlineColor) {
        state.addGeckolibData(DataTickets.PACKED_LIGHT, light);
        state.addGeckolibData(DataTickets.PACKED_OVERLAY, overlay);
        submit(state, poseStack, collector, outlineColor);
    }

    public void submit(GeoRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int outlineColor) {
        state.addGeckolibData(DataTickets.GLOW_COLOUR, outlineColor);
        performRenderPass(state, poseStack, collector, new CameraRenderState());
    }

    /**
     * The pass: pre-render hooks, pose, bone adjustment into snapshots, per-bone layer registration, the model
     * as one custom geometry submit, each bone's tasks at that bone's pose, then each layer's own task.
     */
    public void performRenderPass(GeoRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                                  CameraRenderState camera) {
        poseStack.pushPose();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(state));
        RenderType renderType = model.getRenderType(state, getTextureLocation(state));
        RenderPassInfo<GeoRenderState> info = new RenderPassInfo<>(this, state, poseStack, baked, camera,
                renderType != null);
        preRenderPass(info, collector);
        for (GeoRenderLayer<T, RenderData, GeoRenderState> layer : renderLayers) {
            layer.preRender(info, collector);
        }
        adjustRenderPose(info);
        // No animation is applied in this stub's pass, unlike GeckoLib, which poses bones from the
        // animatable's animations. Here bones move only through what adjustModelBonesForRender
        // sets on the snapshots it asks for.
        adjustModelBonesForRender(info, info.snapshotGetter());
        for (GeoRenderLayer<T, RenderData, GeoRenderState> layer : renderLayers) {
            layer.addPerBoneRender(info, info::addPerBoneRender);
        }
        Map<String, BoneSnapshot> snapshots = info.snapshots();
        List<String> rendered = new ArrayList<>();
        if (renderType != null) {
            int light = info.packedLight();
            int overlay = info.packedOverlay();
            int colour = info.renderColor();
            collector.submitCustomGeometry(poseStack, renderType, (pose, buffer) -> {
                PoseStack modelStack = new PoseStack();
                modelStack.last().set(pose);
                rendered.clear();
                for (GeoBone bone : baked.topLevelBones()) {
                    renderBone(bone, modelStack, buffer, snapshots, light, overlay, colour, rendered);
                }
            });
        }
        List<String> tasksRun = new ArrayList<>();
        if (!info.getBoneRenderTasks().isEmpty()) {
            for (GeoBone bone : baked.topLevelBones()) {
                runBoneTasks(bone, info, collector, snapshots, tasksRun);
            }
        }
        for (GeoRenderLayer<T, RenderData, GeoRenderState> layer : renderLayers) {
            layer.submitRenderTask(info, collector);
        }
        lastPass = new PassRecord(state, Map.copyOf(snapshots), rendered, List.copyOf(tasksRun));
        poseStack.popPose();
    }

    private static void renderBone(GeoBone bone, PoseStack poseStack, VertexConsumer buffer,
                                   Map<String, BoneSnapshot> snapshots, int light, int overlay, int colour,
                                   List<String> rendered) {
        BoneSnapshot snapshot = snapshots.get(bone.name());
        poseStack.pushPose();
        bone.prepMatrix(poseStack, snapshot);
        if (snapshot == null || !snapshot.isRenderSkipped()) {
            rendered.add(bone.name());
            if (bone instanceof CuboidGeoBone cuboid) {
                poseStack.pushPose();
                bone.translateAwayFromPivotPoint(poseStack);
                for (GeoCube cube : cuboid.cubes) {
                    poseStack.pushPose();
                    cube.render(poseStack, buffer, light, overlay, colour);
                    poseStack.popPose();
                }
                poseStack.popPose();
            }
        }
        if (snapshot == null || !snapshot.areChildrenHidden()) {
            for (GeoBone child : bone.children()) {
                renderBone(child, poseStack, buffer, snapshots, light, overlay, colour, rendered);
            }
        }
        poseStack.popPose();
    }

    private static void runBoneTasks(GeoBone bone, RenderPassInfo<GeoRenderState> info, SubmitNodeCollector collector,
                                     Map<String, BoneSnapshot> snapshots, List<String> tasksRun) {
        PoseStack poseStack = info.poseStack();
        poseStack.pushPose();
        bone.prepMatrix(poseStack, snapshots.get(bone.name()));
        List<PerBoneRender<GeoRenderState>> tasks = info.getBoneRenderTasks().get(bone);
        if (tasks != null) {
            for (PerBoneRender<GeoRenderState> task : tasks) {
                poseStack.pushPose();
                tasksRun.add(bone.name());
                task.submitRenderTask(info, bone, collector);
                poseStack.popPose();
            }
        }
        for (GeoBone child : bone.children()) {
            runBoneTasks(child, info, collector, snapshots, tasksRun);
        }
        poseStack.popPose();
    }
}
