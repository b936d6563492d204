// Stand-in for the game's render type factories (see README): value objects, nothing is compiled.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entitySolid(Identifier texture) {
        return new RenderType("entity_solid", RenderPipelines.ENTITY_CUTOUT, texture);
    }

    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", RenderPipelines.ENTITY_CUTOUT, texture);
    }

    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entity_cutout_no_cull", RenderPipelines.ENTITY_CUTOUT_NO_CULL, texture);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType("entity_translucent", RenderPipelines.ENTITY_TRANSLUCENT, texture);
    }

    public static RenderType itemEntityTranslucentCull(Identifier texture) {
        return new RenderType("item_entity_translucent_cull", RenderPipelines.ITEM_ENTITY_TRANSLUCENT_CULL, texture);
    }
}
