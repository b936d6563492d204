package com.caltaro.simplyrucksacks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.caltaro.simplyrucksacks.client.model.RucksackModel;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtil;

/**
 * The rucksack's item/entity pipeline: drives part visibility from the stored item
 * ({@link RucksackModelParts}), animates the lantern and wings, draws the wing membrane
 * and mounts stored items on their bones.
 *
 * <p>Mounted items are captured inside {@link #renderRecursively}, before the bone's own
 * cube is drawn, with the bone matrix prepped and the per-mount {@link MountTransforms}
 * correction applied. The captured matrices are replayed through the item renderer in
 * {@link #renderFinal}, after the model itself has been drawn.</p>
 */
public class RucksackItemRenderer extends GeoItemRenderer<RucksackItem> {

    /**
     * The per-frame fields below live on this shared instance. They hold valid data only between a
     * render and doPostRenderCleanup.
     */
    public static final RucksackItemRenderer INSTANCE = new RucksackItemRenderer();

    /** Membrane anchors captured this frame, by bone name — reused every frame. */
    private final Map<String, Vector3f> membraneAnchors = new HashMap<>();
    /**
     * Set only from the "wings" bone during the bone pass, and reset in doPostRenderCleanup.
     */
    private boolean wingsVisible;

    /** A captured mount draw, replayed in {@link #renderFinal}. */
    private record MountedDraw(ItemStack stack, Matrix4f pose, Matrix3f normal, int packedLight) {}

    /**
     * Filled during the bone pass, replayed in renderFinal, emptied in doPostRenderCleanup.
     */
    private final List<MountedDraw> mountedDraws = new ArrayList<>();

    @Nullable
    private AbstractClientPlayer wearer;

    public RucksackItemRenderer() {
        super(new RucksackModel());
        addRenderLayer(new RucksackDyeLayer(this));
    }

    /**
     * Who the next renders are of (or {@code null} when there is none) — the flight and
     * lantern animations read their motion off the rucksack's wearer.
     */
    public void setWearer(@Nullable AbstractClientPlayer wearer) {
        // The wearer is not cleared on cleanup, so it stays until the next call here.
        this.wearer = wearer;
    }

    @Override
    public void renderRecursively(PoseStack poseStack, RucksackItem animatable, GeoBone bone,
                                   RenderType renderType, MultiBufferSource bufferSource,
                                   VertexConsumer buffer, boolean isReRender, float partialTick,
                                   int packedLight, int packedOverlay, int colour) {
        ItemStack rucksack = getCurrentItemStack();

        // Skipped on reRender so the dye layer's pass doesn't re-hide dyeable bones, reset the
        // others from the inventory, or capture mounts and anchors a second time.
        if (!isReRender && rucksack != null && !rucksack.isEmpty()) {
            RucksackInventory inventory = RucksackInventory.of(rucksack);
            applyVisibility(bone, inventory);
            applyMotion(bone, partialTick);
            captureMountedItem(poseStack, bone, inventory, bufferSource, packedLight);
            // All of this runs before super, so the flags and rotations set here already apply to
            // this bone's own draw.
            captureMembraneAnchor(poseStack, bone);
        }

        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource,
                buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    private void applyVisibility(GeoBone bone, RucksackInventory inventory) {
        // Dyeable bones are always hidden here, whatever the inventory holds.
        if (RucksackModelParts.isDyeable(bone.getName())) {
            // Dyeable parts are drawn by RucksackDyeLayer; hide only the bone itself so its
            // children still render here.
            bone.setHidden(true);
            bone.setChildrenHidden(false);
            return;
        }
        // A null result means the inventory doesn't decide this bone, so its hidden flag is left
        // as it was.
        Boolean visible = RucksackModelParts.visibility(bone.getName(), inventory);
        // Only an explicit TRUE counts; a null result leaves the membrane undrawn.
        if (bone.getName().equals(RucksackModelParts.BONE_WINGS)) wingsVisible = Boolean.TRUE.equals(visible);
        if (visible != null) bone.setHidden(!visible);
    }

    /** Per-frame rotation for the wing fan and the lantern swing. */
    private void applyMotion(GeoBone bone, float partialTick) {
        String name = bone.getName();
        if (name.equals(RucksackModelParts.BONE_LANTERN)) {
            bone.setRotZ(RucksackModelParts.lanternRotZ(wearer, partialTick));
            return;
        }
        // A negative segment marks a non-wing bone, which gets no rotation.
        int segment = RucksackModelParts.wingSegment(name);
        if (segment >= 0) {
            bone.setRotZ(RucksackModelParts.wingRotZ(
                    name, segment, RucksackModelParts.wingDeploy(wearer, partialTick)));
        }
    }

    /** Records a membrane anchor bone's pivot through the current pose for the wing membrane. */
    private void captureMembraneAnchor(PoseStack poseStack, GeoBone bone) {
        if (!RucksackModelParts.MEMBRANE_ANCHORS.contains(bone.getName())) return;

        poseStack.pushPose();
        RenderUtil.prepMatrixForBone(poseStack, bone);
        // Pivots are in model pixels; convert to blocks.
        Vector3f anchor = new Vector3f(bone.getPivotX() / 16f, bone.getPivotY() / 16f,
                bone.getPivotZ() / 16f);
        // The pose holds every transform pushed so far plus this bone's. The stored anchor is
        // therefore already in the stack's root space.
        poseStack.last().pose().transformPosition(anchor);
        membraneAnchors.put(bone.getName(), anchor);
        poseStack.popPose();
    }

    @Override
    public void renderFinal(PoseStack poseStack, RucksackItem animatable, BakedGeoModel model,
                            MultiBufferSource bufferSource, VertexConsumer buffer,
                            float partialTick, int packedLight, int packedOverlay, int colour) {
        // The model is drawn first, so the mounted items and the membrane are drawn after it.
        super.renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick,
                packedLight, packedOverlay, colour);

        // Replay the mounted items captured during the bone pass.
        for (MountedDraw draw : mountedDraws) {
            poseStack.pushPose();
            // The captured matrices replace the current ones rather than multiplying onto them.
            // The pop undoes the change.
            poseStack.last().pose().set(draw.pose());
            poseStack.last().normal().set(draw.normal());
            // Draws use the client world; seed 0 and OverlayTexture.NO_OVERLAY are passed as the
            // overlay for every mounted item.
            Minecraft.getInstance().getItemRenderer().renderStatic(draw.stack(),
                    ItemDisplayContext.FIXED, draw.packedLight(), OverlayTexture.NO_OVERLAY,
                    poseStack, bufferSource,
                    Minecraft.getInstance().level, 0);
            poseStack.popPose();
        }

        // The anchors exist only when a non-reRender bone pass ran this frame.
        if (wingsVisible && !membraneAnchors.isEmpty()) {
            poseStack.pushPose();
            // The anchors are already transformed, so draw with an identity pose.
            poseStack.last().pose().identity();
            poseStack.last().normal().identity();

            WingMembrane.render(poseStack,
                    bufferSource.getBuffer(WingMembrane.renderType()),
                    membraneAnchors, packedLight, packedOverlay);
            poseStack.popPose();
        }
    }

    @Override
    public void doPostRenderCleanup() {
        super.doPostRenderCleanup();
        // Clearing here keeps one frame's anchors, mounts and wing flag from carrying into the
        // next render.
        membraneAnchors.clear();
        mountedDraws.clear();
        wingsVisible = false;
    }

    /**
     * Captures the pose of the bone's mounted item, if any, for drawing in
     * {@link #renderFinal}.
     */
    private void captureMountedItem(PoseStack poseStack, GeoBone bone,
                                    RucksackInventory inventory, MultiBufferSource bufferSource,
                                    int packedLight) {
        ItemStack mounted = RucksackModelParts.mountedItem(bone.getName(), inventory);
        // Nothing is captured when the bone has no mounted item or no client world is loaded.
        if (mounted.isEmpty() || Minecraft.getInstance().level == null) return;

        poseStack.pushPose();
        RenderUtil.prepMatrixForBone(poseStack, bone);
        // Only the per-mount correction is applied here.
        MountTransforms.forBone(bone.getName()).apply(poseStack);
        // Capture rather than draw, so the items are drawn after the model in renderFinal.
        mountedDraws.add(new MountedDraw(mounted, new Matrix4f(poseStack.last().pose()),
                new Matrix3f(poseStack.last().normal()), packedLight));
        poseStack.popPose();
    }
}
