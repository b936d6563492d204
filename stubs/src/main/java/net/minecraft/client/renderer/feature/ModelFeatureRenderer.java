// Stand-in for the game's model feature renderer (see README): only the crumbling overlay type is used.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelFeatureRenderer {
    /** Block breaking progress drawn over a model. */
    public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
    }
}
