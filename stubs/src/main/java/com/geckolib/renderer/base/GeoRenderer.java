// Stand-in for GeckoLib's GeoRenderer (see README): the hooks a GeckoLib renderer offers.
package com.geckolib.renderer.base;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public interface GeoRenderer<T extends GeoAnimatable, O, R extends GeoRenderState> {
    GeoModel<T> getGeoModel();

    default Identifier getTextureLocation(R renderState) {
        return getGeoModel().getTextureResource(renderState);
    }

    default void addRenderData(T animatable, @Nullable O relatedObject, R renderState, float partialTick) {
    }

    default void preRenderPass(RenderPassInfo<R> renderPassInfo, SubmitNodeCollector renderTasks) {
    }

    default void adjustRenderPose(RenderPassInfo<R> renderPassInfo) {
    }

    default void adjustModelBonesForRender(RenderPassInfo<R> renderPassInfo, BoneSnapshots snapshots) {
    }
}
