// Stand-in for the game's render pipeline constants (see README): named constants only.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Only these six of Minecraft's many pipelines are declared in this stub.
 */
public final class RenderPipelines {
    public static final RenderPipeline GUI = new RenderPipeline("pipeline/gui");
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("pipeline/gui_textured");
    public static final RenderPipeline ENTITY_CUTOUT = new RenderPipeline("pipeline/entity_cutout");
    public static final RenderPipeline ENTITY_CUTOUT_NO_CULL = new RenderPipeline("pipeline/entity_cutout_no_cull");
    public static final RenderPipeline ENTITY_TRANSLUCENT = new RenderPipeline("pipeline/entity_translucent");
    public static final RenderPipeline ITEM_ENTITY_TRANSLUCENT_CULL = new RenderPipeline("pipeline/item_entity_translucent_cull");

    private RenderPipelines() {
    }
}
