/*
 * Redraws each dyeable bone with a colour tint. addPerBoneRender reads the inventory that
 * RucksackItemRenderer.addRenderData stored in the render state and works out the dye colour once.
 * It then registers a per-bone render for every dyeable, non-empty, shown cuboid bone. The
 * renderer's adjustModelBonesForRender skips those bones' own geometry, so submitPanel is what
 * actually draws them, on a black-and-white texture coloured by the vertex tint.
 */
package com.caltaro.simplyrucksacks.client.renderer.gl5;

import com.geckolib.cache.model.GeoBone;
import com.geckolib.cache.model.cuboid.CuboidGeoBone;
import com.geckolib.cache.model.cuboid.GeoCube;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.PerBoneRender;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.caltaro.simplyrucksacks.client.renderer.RucksackModelParts;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import java.util.function.BiConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.item.component.DyedItemColor;

/**
 * Tints the dyeable cuboids of shown bones with the pack's dye colour.
 */
final class RucksackDyeLayer extends GeoRenderLayer<RucksackItem, GeoItemRenderer.RenderData, GeoRenderState> {

    RucksackDyeLayer(RucksackItemRenderer renderer) {
        super(renderer);
    }

    @Override
    public void addPerBoneRender(RenderPassInfo<GeoRenderState> renderPassInfo,
                                 BiConsumer<GeoBone, PerBoneRender<GeoRenderState>> modifier) {
        RucksackInventory inventory = renderPassInfo.getGeckolibData(RucksackItemRenderer.INVENTORY);
        // Nothing is registered when the pass will not render or no inventory was stored, for
        // example because addRenderData saw an empty stack.
        if (!renderPassInfo.willRender() || inventory == null) {
            return;
        }

        // Force full alpha onto the dye colour.
        int colour = 0xFF000000 | DyedItemColor.getOrDefault(inventory.getContainerStack(), RucksackModelParts.DEFAULT_COLOUR);

        for (GeoBone bone : renderPassInfo.model().boneLookup().get().values()) {
            // A bone is redrawn only if its name is dyeable, it is a cuboid bone with at least one
            // cube, and isShown finds no hidden bone anywhere up its parent chain.
            if (!RucksackModelParts.isDyeable(bone.name()) || !(bone instanceof CuboidGeoBone cuboid)
                    || cuboid.cubes.length == 0 || !RucksackItemRenderer.isShown(bone, inventory)) {
                continue;
            }

            // The same colour value is captured for every bone in this pass.
            modifier.accept(bone, (info, posedBone, tasks) -> submitPanel(info, cuboid, tasks, colour));
        }
    }

    /**
     * Redraws the bone's cubes on the black-and-white texture, tinted with the given colour.
     */
    private static void submitPanel(RenderPassInfo<GeoRenderState> renderPassInfo, CuboidGeoBone bone,
                                    SubmitNodeCollector tasks, int colour) {
        // Light and overlay are read when the per-bone render runs and are captured into the
        // geometry callback.
        int packedLight = renderPassInfo.packedLight();
        int packedOverlay = renderPassInfo.packedOverlay();
        // The black-and-white texture lets the tint alone decide the final hue; every panel uses
        // this render type.
        RenderType renderType = RenderTypes.entityCutout(RucksackModelParts.BW_TEXTURE);

        tasks.submitCustomGeometry(renderPassInfo.poseStack(), renderType, (pose, buffer) -> {
            // The callback receives a single pose rather than a stack, so a new stack is seeded
            // with it for translateAwayFromPivotPoint and the cube rendering to work on.
            PoseStack poseStack = new PoseStack();
            poseStack.last().set(pose);
            bone.translateAwayFromPivotPoint(poseStack);
            for (GeoCube cube : bone.cubes) {
                // Pushing and popping around each cube keeps any change one cube makes to the
                // stack from reaching the next one.
                poseStack.pushPose();
                cube.render(poseStack, buffer, packedLight, packedOverlay, colour);
                poseStack.popPose();
            }
        });
    }
}
