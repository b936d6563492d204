/*
 * Exercises two client screens through clicks and rendered frames. The first test opens the mount
 * tuning screen by command, nudges the tent mount's offset, then copies and saves it, and checks
 * reset and reload, including a file that sets only the scale. Its finally block closes the
 * screen, restores all mounts and deletes the file, so later tests see the defaults. The second
 * test renders the rucksack screen of a red pack with two benches, checks the tint, ink colours
 * and labels with the coloured GUI on and off, then clicks each toggle and the furnace bench.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.gui.MountTuningScreen;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms.Adjustment;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.NeoForgeConfig;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.neoforge.client.ClientCommandHandler;

import org.joml.Vector2f;
import org.junit.jupiter.api.Test;

class ScreenTest {
    static final Minecraft MC = Minecraft.getInstance();

    static void click(double x, double y) {
        MC.mouseHandler.press(x, y, 0);
        MC.mouseHandler.release(x, y, 0);
    }

    static Adjustment tent() {
        return MountTransforms.get(MountTransforms.Mount.TENT);
    }

    @Test
    void mountTuningCommandAndScreen() throws Exception {
        TestHost.join();
        Path file = Platform.configDir().resolve("simplyrucksacks-mounts.json");
        try {
            assertTrue(ClientCommandHandler.runCommand("/rucksackmounts"));
            MC.tick();
            assertInstanceOf(MountTuningScreen.class, MC.screen);
            // Offset X starts at 0. One normal step and one coarse step bring it to 2.5, the first
            // value in the copied text.
            click(460, 120); // Offset X "+", normal step
            click(400, 95); // Step: coarse
            click(460, 120);
            click(430, 265); // Copy Java
            assertTrue(MC.keyboardHandler.getClipboard().startsWith("DEFAULTS.put(Mount.TENT, new Adjustment(2.5F, -4.0F, 1.5F,"));
            click(380, 265); // Save
            click(260, 265); // Reset
            // Reset returns the value to 0 in memory only, and reloading reads the saved file
            // back, giving 2.5 again.
            assertEquals(0F, tent().offsetX());
            assertTrue(ClientCommandHandler.runCommand("/rucksackmounts reload"));
            assertEquals(2.5F, tent().offsetX());
            // Fields missing from the file fall back to the defaults.
            Files.writeString(file, "{\"tent\": {\"scale\": 2}}");
            ClientCommandHandler.runCommand("/rucksackmounts reload");
            // Only the scale comes from the file. The other six values are the tent's defaults,
            // with offset X back at 0.
            assertEquals(new Adjustment(0, -4, 1.5F, 0, -180, -90, 2), tent());
            assertTrue(ClientCommandHandler.runCommand("/rucksackmounts reset"));
            // Reset replaces the file's scale of 2 with the default 0.5.
            assertEquals(0.5F, tent().scale());
            List<Component> said = ClientCommandHandler.SOURCE.messages;
            assertEquals("Reset rucksack mount transforms", said.get(said.size() - 1).getString());
        } finally {
            MC.setScreen(null);
            MountTransforms.resetAll();
            Files.deleteIfExists(file);
        }
    }

    @Test
    void rucksackScreenTintsTogglesAndBenches() {
        ServerPlayer player = ClientInputTest.wearing(Items.CRAFTING_TABLE, Items.FURNACE);
        ItemStack pack = Platform.getEquipped(player);
        pack.set(DataComponents.DYED_COLOR, new DyedItemColor(0xFF0000));
        Platform.setEquipped(player, pack);
        ClientInputTest.tap(5);
        // A red pack: the panel wears the vibrant red tint, and the title the light ink.
        GuiGraphicsExtractor frame = MC.renderScreen(0, 0);
        // The first sprite blitted is the panel, and its sixth argument carries the tint.
        GuiGraphicsExtractor.Call panel = frame.calls("blitSprite").get(0);
        assertEquals("simplyrucksacks:panel", panel.text());
        assertEquals(0xFFFF6767, panel.intArg(5));
        assertEquals(0xFFE0E0E0, frame.calls("text").get(0).intArg(3));
        // The title, the inventory label and the four toggle badges are drawn (with alpha, or the game skips them).
        List<String> labels = List.of("Rucksack", "container.inventory", "S", "F", "A", "V");
        assertEquals(labels, frame.calls("text").stream().map(GuiGraphicsExtractor.Call::text).toList());
        List<Vector2f> toggles = frame.calls("blitSprite").stream().filter(c -> c.text().contains("toggle"))
                .map(c -> c.toScreen(c.intArg(1) + 6, c.intArg(2) + 6)).toList();
        assertEquals("Auto-swap\nOn", MC.renderScreen((int) toggles.get(0).x, (int) toggles.get(0).y).deferredTooltip.text());
        // With the coloured GUI off, the panel sprite gives way to the generic_54 texture and the
        // title takes the darker 0xFF404040 ink, while the labels stay the same. The finally block
        // turns the option back on even if an assertion fails.
        NeoForgeConfig.COLOURED_GUI.set(false);
        try {
            frame = MC.renderScreen(0, 0);
            assertTrue(frame.calls("blitSprite").stream().noneMatch(c -> c.text().endsWith(":panel")));
            assertTrue(frame.calls("blit").get(0).text().endsWith("generic_54.png"));
            assertEquals(0xFF404040, frame.calls("text").get(0).intArg(3));
            assertEquals(labels, frame.calls("text").stream().map(GuiGraphicsExtractor.Call::text).toList());
        } finally {
            NeoForgeConfig.COLOURED_GUI.set(true);
        }
        // The toggle points come from the coloured frame. Each of the four clicks flips one
        // setting and adds one chat message, and the messages are checked in order.
        toggles.forEach(at -> click(at.x, at.y));
        assertEquals(List.of(ClientInputTest.msg("no_swap_chip"), ClientInputTest.msg("autofeed_on"),
                "Swap scope: Tools or weapons", ClientInputTest.msg("tools_hidden")), ClientInputTest.messages(player));
        // The second bench button picks the furnace.
        GuiGraphicsExtractor.Call furnace = frame.calls("item").stream()
                .filter(c -> ((ItemStack) c.args()[0]).is(Items.FURNACE)).findFirst().orElseThrow();
        // frame is the uncoloured frame here. The furnace item's drawn corner moved 8 pixels in is
        // where the second bench button is clicked.
        Vector2f at = furnace.toScreen(furnace.intArg(1) + 8, furnace.intArg(2) + 8);
        click(at.x, at.y);
        // Workbench index 1 is the second bench, the furnace.
        assertEquals(1, RucksackInventory.equipped(player).settings().workbench());
        MC.setScreen(null);
    }
}
