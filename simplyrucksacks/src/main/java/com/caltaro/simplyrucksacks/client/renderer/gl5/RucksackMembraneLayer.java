/*
 * Draws the wing membrane in two steps that share the anchors map. addPerBoneRender clears the map
 * and, when the pack has wings, registers a callback on each anchor bone that records the bone's
 * origin in the current pose. submitRenderTask then checks that every anchor was recorded, copies
 * the map and submits custom geometry that hands the copy to WingMembrane.render. The map lives on
 * the layer, so these calls must come in order: addPerBoneRender, then the bone renders, then
 * submitRenderTask.
 */
package com.caltaro.simplyrucksacks.client.renderer.gl5;

import com.geckolib.cache.model.GeoBone;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.PerBoneRender;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.caltaro.simplyrucksacks.client.renderer.RucksackModelParts;
import com.caltaro.simplyrucksacks.client.renderer.WingMembrane;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;

import org.joml.Vector3f;

/**
 * Draws {@link WingMembrane} across the wing anchor bones when the pack has wings.
 */
final class RucksackMembraneLayer extends GeoRenderLayer<RucksackItem, GeoItemRenderer.RenderData, GeoRenderState> {

    /**
     * Anchor positions recorded as the bones render and consumed when the task is submitted.
     */
    private final Map<String, Vector3f> anchors = new HashMap<>();

    RucksackMembraneLayer(RucksackItemRenderer renderer) {
        super(renderer);
    }

    @Override
    public void addPerBoneRender(RenderPassInfo<GeoRenderState> renderPassInfo,
                                 BiConsumer<GeoBone, PerBoneRender<GeoRenderState>> modifier) {
        // Cleared first, even when returning early, so anchors from an earlier pass can never be
        // reused.
        anchors.clear();

        RucksackInventory inventory = renderPassInfo.getGeckolibData(RucksackItemRenderer.INVENTORY);
        if (!renderPassInfo.willRender() || inventory == null || !RucksackModelParts.hasWings(inventory)) {
            return;
        }

        // An anchor bone that is missing simply goes unrecorded, which leaves the map short for
        // submitRenderTask to catch.
        for (String bone : RucksackModelParts.MEMBRANE_ANCHORS) {
            renderPassInfo.model().getBone(bone).ifPresent(found -> modifier.accept(found,
                    (info, posedBone, tasks) -> {
                        // Transforming the origin by the current pose gives the bone's pivot
                        // position in that pose's space at the moment the bone renders.
                        Vector3f corner = info.poseStack().last().pose().transformPosition(new Vector3f());
                        anchors.put(posedBone.name(), corner);
                    }));
        }
    }

    @Override
    public void submitRenderTask(RenderPassInfo<GeoRenderState> renderPassInfo,
                                 SubmitNodeCollector renderTasks) {
        // Too few anchors, for example because a bone is missing or was never rendered, means
        // nothing is drawn. The check counts entries only; WingMembrane still skips any wing whose
        // corner names are absent.
        if (anchors.size() < RucksackModelParts.MEMBRANE_ANCHORS.size()) {
            anchors.clear();
            return;
        }

        // The geometry callback runs later, so it gets its own copy before the shared map is
        // cleared for the next pass.
        Map<String, Vector3f> snapshot = Map.copyOf(anchors);
        anchors.clear();

        int light = renderPassInfo.packedLight();
        int overlay = renderPassInfo.packedOverlay();
        // The anchors already include the full pose, so an empty PoseStack is submitted here to
        // keep them from being transformed twice.
        renderTasks.submitCustomGeometry(new PoseStack(), WingMembrane.renderType(),
                (pose, buffer) -> {
                    PoseStack renderSpace = new PoseStack();
                    renderSpace.last().set(pose);
                    WingMembrane.render(renderSpace, buffer, snapshot, light, overlay);
                });
    }
}
