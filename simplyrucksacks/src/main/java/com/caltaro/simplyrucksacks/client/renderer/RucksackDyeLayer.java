package com.caltaro.simplyrucksacks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Re-renders only the model's dyeable parts ({@link RucksackModelParts#isDyeable}) tinted
 * with the stack's dye colour, after {@link RucksackItemRenderer} has already drawn the
 * undyed model.
 *
 * <p>The dyeable parts live on the {@code bw} texture, so the reRender is switched onto that
 * texture.</p>
 *
 * <p>The re-render draws every visible bone, so the non-dyeable bones are hidden for the
 * duration. Only each bone's own draw is hidden, its children flags are kept, so a dyeable
 * bone nested under a non-dyeable one still renders.</p>
 *
 * <p>The bones are restored to the state they arrived in rather than forced visible.</p>
 */
public class RucksackDyeLayer extends GeoRenderLayer<RucksackItem> {

    /** A bone's visibility as found, kept so {@link #render} can put it back exactly. */
    private record BoneState(GeoBone bone, boolean hidden, boolean childrenHidden) {}

    public RucksackDyeLayer(GeoRenderer<RucksackItem> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, RucksackItem animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Only RucksackItemRenderer exposes the stack being drawn. Under any other renderer the
        // stack is empty and this layer draws nothing.
        ItemStack stack = getRenderer() instanceof RucksackItemRenderer itemRenderer
                ? itemRenderer.getCurrentItemStack() : ItemStack.EMPTY;
        // Nothing to tint without a stack.
        if (stack == null || stack.isEmpty()) return;

        // Alpha is forced to full so an RGB-only colour doesn't come out transparent. The second
        // argument is what Compat.dyeColour is handed as the fallback.
        int colour = 0xFF000000 | Compat.dyeColour(stack, RucksackModelParts.DEFAULT_COLOUR);

        // Every visited bone is recorded once, before it is changed, so the restore below
        // reproduces the incoming flags.
        List<BoneState> saved = new ArrayList<>();
        // The walk covers the whole tree, so every bone is either shown or hidden for the
        // reRender.
        for (GeoBone bone : bakedModel.topLevelBones()) isolateDyeableBones(bone, saved);

        RenderType dyeType = RenderType.entityCutoutNoCull(RucksackModelParts.BW_TEXTURE);
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, dyeType,
                bufferSource.getBuffer(dyeType), partialTick, packedLight, packedOverlay, colour);

        // This must run after the reRender: until then the main pass's visibility is overridden.
        for (BoneState state : saved) {
            state.bone().setHidden(state.hidden());
            state.bone().setChildrenHidden(state.childrenHidden());
        }
    }

    /**
     * Saves this bone's state, then shows it if dyeable and hides only its own draw otherwise,
     * then recurses. Children are saved after their parent is changed, but their own flags are
     * still untouched at that point.
     */
    private void isolateDyeableBones(GeoBone bone, List<BoneState> saved) {
        saved.add(new BoneState(bone, bone.isHidden(), bone.isHidingChildren()));
        if (RucksackModelParts.isDyeable(bone.getName())) {
            // The main pass hides dyeable bones (see RucksackItemRenderer.applyVisibility), so
            // they have to be re-shown here.
            bone.setHidden(false);
            bone.setChildrenHidden(false);
        } else {
            // Hiding the bone must not flatten its hierarchy: a dyeable part need not be a
            // leaf. Hide just this bone's own draw and leave the children flags as they were.
            boolean childrenHidden = bone.isHidingChildren();
            bone.setHidden(true);
            bone.setChildrenHidden(childrenHidden);
        }
        for (GeoBone child : bone.getChildBones()) isolateDyeableBones(child, saved);
    }
}
