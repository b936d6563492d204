// Stand-in for GeckoLib's PerBoneRender (see README): a task run at a bone's pose.
package com.geckolib.renderer.base;

import com.geckolib.cache.model.GeoBone;

import net.minecraft.client.renderer.SubmitNodeCollector;

@FunctionalInterface
public interface PerBoneRender<R extends GeoRenderState> {
    void submitRenderTask(RenderPassInfo<R> renderPassInfo, GeoBone bone, SubmitNodeCollector renderTasks);
}
