// Stand-in for GeckoLib's RenderPassInfo (see README): everything one render pass shares, plus per-bone tasks.
package com.geckolib.renderer.base;

import com.geckolib.animation.state.BoneSnapshot;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.jetbrains.annotations.Nullable;

public class RenderPassInfo<R extends GeoRenderState> {
    protected final GeoRenderer<?, ?, R> renderer;
    protected final R renderState;
    protected final PoseStack poseStack;
    protected final BakedGeoModel model;
    protected final CameraRenderState cameraState;
    protected final boolean willRender;
    protected final Map<GeoBone, List<PerBoneRender<R>>> boneRenderTasks = new LinkedHashMap<>();
    protected final Map<String, BoneSnapshot> snapshots = new LinkedHashMap<>();

    public RenderPassInfo(GeoRenderer<?, ?, R> renderer, R renderState, PoseStack poseStack, BakedGeoModel model,
                          CameraRenderState cameraState, boolean willRender) {
        this.renderer = renderer;
        this.renderState = renderState;
        this.poseStack = poseStack;
        this.model = model;
        this.cameraState = cameraState;
        this.willRender = willRender;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public BakedGeoModel model() {
        return model;
    }

    public int packedLight() {
        return renderState.getPackedLight();
    }

    public int packedOverlay() {
        return renderState.getOrDefaultGeckolibData(DataTickets.PACKED_OVERLAY, OverlayTexture.NO_OVERLAY);
    }

    public int renderColor() {
        return renderState.getOrDefaultGeckolibData(DataTickets.RENDER_COLOR, 0xFFFFFFFF);
    }

    public boolean willRender() {
        return willRender;
    }

    public <D> @Nullable D getGeckolibData(DataTicket<D> ticket) {
        return renderState.getGeckolibData(ticket);
    }

    public <D> @Nullable D getOrDefaultGeckolibData(DataTicket<D> ticket, @Nullable D fallback) {
        return renderState.getOrDefaultGeckolibData(ticket, fallback);
    }

    public void addPerBoneRender(GeoBone bone, PerBoneRender<R> render) {
        boneRenderTasks.computeIfAbsent(bone, b -> new ArrayList<>()).add(render);
    }

    public Map<GeoBone, List<PerBoneRender<R>>> getBoneRenderTasks() {
        return boneRenderTasks;
    }

    /** The snapshot getter handed to bone updaters: one snapshot per bone, made on first ask. */
    public BoneSnapshots snapshotGetter() {
        return name -> model.getBone(name).map(bone -> snapshots.computeIfAbsent(name, n -> new BoneSnapshot(bone)));
    }

    /** Stand-in extra: the snapshots taken so far in this pass, by bone name. */
    public Map<String, BoneSnapshot> snapshots() {
        return Collections.unmodifiableMap(snapshots);
    }
}
