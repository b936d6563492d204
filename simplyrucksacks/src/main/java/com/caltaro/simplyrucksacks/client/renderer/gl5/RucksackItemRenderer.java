/*
 * Renders the rucksack item in phases. addRenderData turns the stack into a RucksackInventory and
 * stores it in the render state, together with the wing deploy and lantern rotation values, under
 * the three data tickets. adjustModelBonesForRender uses those values to hide bones, skip dyeable
 * geometry and set Z rotations on the lantern and wing bones. The three layers added in the
 * constructor read the same tickets to draw the dye, the mounted items and the membrane. get
 * creates one shared instance on first use, and isShown and stackOf serve the layers.
 */
package com.caltaro.simplyrucksacks.client.renderer.gl5;

import com.geckolib.cache.model.GeoBone;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.GeoItemRenderer;
import com.geckolib.renderer.base.BoneSnapshots;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.caltaro.simplyrucksacks.client.model.RucksackModel;
import com.caltaro.simplyrucksacks.client.renderer.RucksackModelParts;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.item.RucksackItem;

import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Renders the rucksack on Geckolib 5.
 *
 * <p>Stock {@link GeoItemRenderer} is inherited and the custom parts are added as layers: dye
 * tinting, mounted items and the wing membrane.
 */
public class RucksackItemRenderer extends GeoItemRenderer<RucksackItem> {

    /**
     * Key for the pack's inventory; the renderer and every layer treat its absence as nothing to
     * draw.
     */
    static final DataTicket<RucksackInventory> INVENTORY =
            DataTicket.create("simplyrucksacks_inventory", RucksackInventory.class);

    /**
     * Key for the wing deploy amount; adjustModelBonesForRender reads 0 when it is absent.
     */
    static final DataTicket<Float> WING_DEPLOY =
            DataTicket.create("simplyrucksacks_wing_deploy", Float.class);

    /** The lantern's Z rotation; see RucksackModelParts.lanternRotZ. */
    static final DataTicket<Float> LANTERN_ROT =
            DataTicket.create("simplyrucksacks_lantern_rot", Float.class);

    /**
     * Created by the first call to get and reused after that.
     */
    private static RucksackItemRenderer instance;

    public static RucksackItemRenderer get() {
        if (instance == null) {
            instance = new RucksackItemRenderer();
        }
        return instance;
    }

    private RucksackItemRenderer() {
        // Layers are registered in this order: dye, mounts, membrane.
        super(new RucksackModel());

        withRenderLayer(new RucksackDyeLayer(this));
        withRenderLayer(new RucksackMountLayer(this));
        withRenderLayer(new RucksackMembraneLayer(this));
    }

    @Override
    public void addRenderData(RucksackItem animatable, GeoItemRenderer.@Nullable RenderData renderData,
                              GeoRenderState renderState, float partialTick) {
        // With no render data or an empty stack no tickets are stored, so
        // adjustModelBonesForRender and all three layers return early.
        if (renderData == null || renderData.itemStack().isEmpty()) {
            return;
        }

        RucksackInventory inventory = RucksackInventory.of(renderData.itemStack());
        renderState.addGeckolibData(INVENTORY, inventory);

        // Wing deploy and lantern sway follow the wearing player, if there is one.
        Player wearer = null;
        // A wearer is looked for only in the NONE display context with an owner present; every
        // other case passes null to the wing and lantern helpers.
        if (renderData.renderPerspective() == ItemDisplayContext.NONE && renderData.itemOwner() != null) {
            LivingEntity owner = renderData.itemOwner().asLivingEntity();
            // An owner that is not a player also leaves the wearer null.
            wearer = owner instanceof Player player ? player : null;
        }

        renderState.addGeckolibData(WING_DEPLOY, RucksackModelParts.wingDeploy(wearer, partialTick));
        renderState.addGeckolibData(LANTERN_ROT, RucksackModelParts.lanternRotZ(wearer, partialTick));
    }

    @Override
    public void adjustModelBonesForRender(RenderPassInfo<GeoRenderState> renderPassInfo, BoneSnapshots snapshots) {
        RucksackInventory inventory = renderPassInfo.getGeckolibData(INVENTORY);
        if (inventory == null) {
            return;
        }

        // Both values fall back to 0 when not stored.
        float wingDeploy = renderPassInfo.getOrDefaultGeckolibData(WING_DEPLOY, 0F);
        float lanternRot = renderPassInfo.getOrDefaultGeckolibData(LANTERN_ROT, 0F);

        // Checks run in a fixed order for each bone (dyeable, hidden, lantern, wing), and the
        // first one that matches ends the work for that bone.
        for (Map.Entry<String, GeoBone> entry : renderPassInfo.model().boneLookup().get().entrySet()) {
            String name = entry.getKey();

            // Dyeable bones are drawn tinted by RucksackDyeLayer; their children still render here.
            if (RucksackModelParts.isDyeable(name)) {
                // This also skips the visibility check below for dyeable bones; their visibility
                // is handled by isShown in the dye layer instead.
                snapshots.ifPresent(name, snapshot -> snapshot.skipRender(true).skipChildrenRender(false));
                continue;
            }

            // Absent or true means shown.
            Boolean shown = RucksackModelParts.visibility(name, inventory);
            // Only an explicit false hides a bone, and it hides the bone's whole subtree with it.
            if (shown != null && !shown) {
                snapshots.ifPresent(name, snapshot -> snapshot.skipRender(true).skipChildrenRender(true));
                continue;
            }

            if (name.equals(RucksackModelParts.BONE_LANTERN)) {
                snapshots.ifPresent(name, snapshot -> snapshot.setRotZ(lanternRot));
                continue;
            }

            // A negative segment means the bone is not part of a wing.
            int segment = RucksackModelParts.wingSegment(name);
            if (segment < 0) {
                continue;
            }

            // The angle depends on the bone's segment and the deploy amount, and it is computed
            // before the lambda so the lambda captures a fixed value.
            float rotZ = RucksackModelParts.wingRotZ(name, segment, wingDeploy);
            snapshots.ifPresent(name, snapshot -> snapshot.setRotZ(rotZ));
        }
    }

    /**
     * Whether this bone and every ancestor is shown.
     */
    static boolean isShown(GeoBone bone, RucksackInventory inventory) {
        // Walks from the bone up through its parents to the root. An explicit false at any level
        // hides it, so a shown bone under a hidden parent counts as hidden, which matches the
        // subtree skip in adjustModelBonesForRender.
        for (GeoBone ancestor = bone; ancestor != null; ancestor = ancestor.parent()) {
            if (Boolean.FALSE.equals(RucksackModelParts.visibility(ancestor.name(), inventory))) {
                return false;
            }
        }
        return true;
    }

    /** The container stack behind this render, or null if none was recorded. */
    static @Nullable ItemStack stackOf(GeoRenderState renderState) {
        // Reads the inventory stored by addRenderData; without it there is no stack to return.
        RucksackInventory inventory = renderState.getGeckolibData(INVENTORY);
        return inventory == null ? null : inventory.getContainerStack();
    }
}
