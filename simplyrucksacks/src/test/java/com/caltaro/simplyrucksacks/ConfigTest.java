/*
 * Checks that edited config files reach the Config values after a reload and that out-of-range
 * numbers are clamped. The test opens a rucksack screen, rewrites the synced and client TOML
 * files, reloads all configs, and then reads both the values and the rendered GUI. drawsPackPanel
 * and vanillaSheetDraws render the open screen and either look for the pack's own panel sprite or
 * count blits from the vanilla chest sheet. The original file text is restored in finally, so
 * later tests see the usual config.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfigs;

import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path SYNCED = TestHost.GAME_DIR.resolve("config/simplyrucksacks-synced.toml");
    private static final Path CLIENT = TestHost.GAME_DIR.resolve("config/simplyrucksacks-client.toml");

    private static boolean drawsPackPanel() {
        GuiGraphicsExtractor graphics = Minecraft.getInstance().renderScreen(0, 0);
        return graphics.calls("blitSprite").stream().anyMatch(c -> c.args()[0].equals(SimplyRucksacks.id("panel")));
    }

    private static long vanillaSheetDraws() {
        GuiGraphicsExtractor graphics = Minecraft.getInstance().renderScreen(0, 0);
        return graphics.calls("blit").stream().filter(c -> c.args()[0].equals(
                SimplyRucksacks.vanillaId("textures/gui/container/generic_54.png"))).count();
    }

    @Test
    void configFileValuesReachConfigAndRangesHold() throws Exception {
        ServerPlayer player = TestHost.join();
        ItemStack pack = new ItemStack(ModItems.RUCKSACK.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, pack);
        // Using the pack in hand opens its screen, which the render checks below need.
        player.gameMode.useItem(player, player.level(), pack, InteractionHand.MAIN_HAND);
        assertTrue(drawsPackPanel());
        // This count, taken with the coloured GUI on, is the baseline the uncoloured render must
        // exceed.
        long tintedSheetDraws = vanillaSheetDraws();
        String synced = Files.readString(SYNCED);
        String client = Files.readString(CLIENT);
        try {
            Files.writeString(SYNCED, "dropRucksackOnDeath = false\nautoSwapEnabled = false\n"
                    + "toolReturnDelayTicks = 100\nautoFeedThreshold = 10\n");
            Files.writeString(CLIENT, "colouredGui = false\n");
            ModConfigs.reloadAll();
            assertFalse(Config.DROP_ON_DEATH.get());
            assertFalse(Config.AUTO_SWAP_ENABLED.get());
            assertEquals(100, Config.TOOL_RETURN_DELAY.get());
            assertEquals(10, Config.AUTO_FEED_THRESHOLD.get());
            assertFalse(Config.COLOURED_GUI.get());
            // Vanilla chrome: no pack panel sprite, the panel cut from the vanilla sheet instead.
            assertFalse(drawsPackPanel());
            assertTrue(vanillaSheetDraws() > tintedSheetDraws);

            // Out of range: corrected to the nearer end.
            Files.writeString(SYNCED, "toolReturnDelayTicks = 2\nautoFeedThreshold = 25\n");
            ModConfigs.reloadAll();
            // 2 is below the range and becomes 5; 25 is above it and becomes 19.
            assertEquals(5, Config.TOOL_RETURN_DELAY.get());
            assertEquals(19, Config.AUTO_FEED_THRESHOLD.get());
        } finally {
            Files.writeString(SYNCED, synced);
            Files.writeString(CLIENT, client);
            ModConfigs.reloadAll();
            // Closing the pack puts the player back on the inventory menu for the next test.
            player.closeContainer();
        }
    }
}
