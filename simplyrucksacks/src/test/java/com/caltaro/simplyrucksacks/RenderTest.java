/*
 * Renders rucksack stacks into a SubmitNodeStorage and checks which bones, dye passes, gear items
 * and wing membranes were submitted. geared builds a pack with gear in fixed slots, and its frame
 * tier, side pocket and tool display follow showTools. render resolves the stack's GUI item model
 * and submits it into fresh storage, and drawn filters the recorded submits. assertHidden reads
 * the bone list that the item renderer kept from its last pass, so it must be called after a
 * render.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms.Mount;
import com.caltaro.simplyrucksacks.client.renderer.RucksackModelParts;
import com.caltaro.simplyrucksacks.client.renderer.WingMembrane;
import com.caltaro.simplyrucksacks.client.renderer.gl5.RucksackItemRenderer;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.Submit;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest {
    static final Object DYE = RenderTypes.entityCutout(RucksackModelParts.BW_TEXTURE);

    /** A pack at frame tier 2 with the side pocket, a lantern, 20 arrows, a rack pickaxe and a glider. */
    static ItemStack geared(boolean showTools, Item... modules) {
        // The gear is placed whichever modules are passed, so the tests can check that gear
        // without its module or setting is left out.
        ItemStack pack = IntegrationTest.pack(modules);
        StackData.set(pack, ModDataComponents.SETTINGS, new RucksackSettings(showTools ? 2 : 0,
                showTools ? RucksackSettings.SIDE_POCKET : 0, false, true, false, 0, 0, showTools, 0));
        RucksackInventory inventory = RucksackInventory.of(pack);
        inventory.setGear(RucksackInventory.GEAR_LANTERN, new ItemStack(Items.LANTERN));
        inventory.setGear(RucksackInventory.GEAR_QUIVER, new ItemStack(Items.ARROW, 20));
        inventory.setGear(RucksackInventory.GEAR_GLIDER, new ItemStack(Items.ELYTRA));
        inventory.setGear(RucksackInventory.GEAR_TOOLS + 1, new ItemStack(Items.IRON_PICKAXE));
        return pack;
    }

    /**
     * Each call builds a new render state and a new storage, so the returned submits come from
     * this render alone.
     */
    static SubmitNodeStorage render(ItemStack pack) {
        ItemStackRenderState state = new ItemStackRenderState();
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(state, pack, ItemDisplayContext.GUI,
                Minecraft.getInstance().level, null, 0);
        SubmitNodeStorage out = new SubmitNodeStorage();
        state.submit(new PoseStack(), out, 0xF000F0, 0, 0);
        return out;
    }

    /**
     * A submit matches when its render type equals what, or when what is an Item and the subject
     * is an ItemStack of that item.
     */
    static List<Submit> drawn(SubmitNodeStorage out, Object what) {
        return out.submits.stream().filter(s -> what.equals(s.renderType())
                || what instanceof Item item && s.subject() instanceof ItemStack stack && stack.is(item)).toList();
    }

    static void assertHidden(String... bones) {
        List<String> drawn = RucksackItemRenderer.get().lastPass().renderedBones();
        for (String bone : bones) {
            assertFalse(drawn.contains(bone), bone);
        }
    }

    @Test
    void itemShowsItsGearDyedAndWorn() {
        ServerPlayer player = TestHost.join();
        ItemStack pack = geared(true, ModItems.LANTERN_HOOK.get(), ModItems.ARROW_QUIVER.get(),
                ModItems.TOOL_RACK.get(), ModItems.GLIDER_HARNESS.get());
        pack.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366CC));
        SubmitNodeStorage out = render(pack);
        assertTrue(RucksackItemRenderer.get().lastPass().renderedBones().containsAll(List.of("goldframe",
                "smallPouchLeft", "lantern", "arrow1", "arrow2", "pickaxeslot", "wings")));
        // Frame tier 2 is expected to show goldframe rather than ironframe, and 20 arrows fill
        // arrow1 and arrow2 but not arrow3.
        assertHidden("ironframe", "BigPouch", "arrow3", "axeslot", "dyeableBody");
        assertEquals(2, drawn(out, DYE).size());
        // The dye 0x3366CC comes back as 0xFF3366CC, the same colour with full alpha.
        assertEquals(0xFF3366CC, drawn(out, DYE).get(0).vertices().vertices.get(0).color);
        assertEquals(1, drawn(out, WingMembrane.renderType()).size());

        // The rack pickaxe is drawn at its bone, moved by its mount transform.
        Matrix4f mounted = drawn(out, Items.IRON_PICKAXE).get(0).pose();
        // Rendering with the pickaxe mount set to NONE gives the bare bone pose. The reset
        // restores the mount's adjustment, and its transform is then applied to an empty
        // PoseStack.
        MountTransforms.set(Mount.PICKAXE, MountTransforms.Adjustment.NONE);
        Matrix4f bone = drawn(render(pack), Items.IRON_PICKAXE).get(0).pose();
        MountTransforms.reset(Mount.PICKAXE);
        PoseStack transform = new PoseStack();
        MountTransforms.get(Mount.PICKAXE).apply(transform);
        // The bone pose multiplied by the mount transform must reproduce the first render's pose
        // within 1e-4, so the transform is composed onto the bone's pose.
        assertTrue(bone.mul(transform.last().pose()).equals(mounted, 1e-4f));

        // Worn, the pack is drawn on the player, not on an invisible one.
        Platform.setEquipped(player, pack);
        // The storage is cleared before each entity submit, so each count covers only that render.
        // Afterwards the player is made visible again so that later tests start from a visible
        // player.
        for (boolean invisible : new boolean[] {false, true}) {
            Minecraft.getInstance().player.setInvisible(invisible);
            out.clear();
            Minecraft.getInstance().getEntityRenderDispatcher().submitEntity(Minecraft.getInstance().player, 1F,
                    new PoseStack(), out);
            assertEquals(invisible ? 0 : 1, drawn(out, ModItems.RUCKSACK.get()).size());
        }
        Minecraft.getInstance().player.setInvisible(false);
    }

    @Test
    void gearWithoutItsModuleOrSettingStaysHidden() {
        TestHost.join();
        SubmitNodeStorage out = render(geared(false, ModItems.TOOL_RACK.get()));
        assertHidden("ironframe", "goldframe", "smallPouchLeft", "lantern", "quiver", "pickaxeslot", "wings");
        // The tool rack module is present, but tools are hidden in the settings, so the pickaxe is
        // not drawn. With no glider harness, no membrane is drawn.
        assertTrue(drawn(out, Items.IRON_PICKAXE).isEmpty());
        assertTrue(drawn(out, WingMembrane.renderType()).isEmpty());
        // With no dye component, the first dye vertex carries the default colour with full alpha
        // added.
        assertEquals(0xFF000000 | RucksackModelParts.DEFAULT_COLOUR, drawn(out, DYE).get(0).vertices().vertices.get(0).color);
    }
}
