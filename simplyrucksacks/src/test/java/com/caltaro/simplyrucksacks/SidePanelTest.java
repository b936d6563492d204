/*
 * Checks the rucksack side panel added to container screens that the server opens. items lists
 * each item drawn in a rendered frame with its screen position, and panelSlots collects the open
 * screen's RucksackPanelSlot instances. The test opens a chest while wearing a pack with all
 * storage upgrades, then opens the panel, moves an item into it, scrolls it and closes it. It then
 * checks that the rucksack's own screen and the screens the client builds by itself get no panel
 * slots.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackPanelSlot;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class SidePanelTest {
    /** Each item drawn in a frame at (x, y), with its screen position, e.g. "minecraft:bread@419,116". */
    static List<String> items(int x, int y) {
        return ClientInputTest.MC.renderScreen(x, y).calls("item").stream().map(c -> {
            // Each item's position is mapped from the call's local coordinates to screen
            // coordinates before it is formatted.
            var at = c.toScreen(c.intArg(1), c.intArg(2));
            return ((ItemStack) c.args()[0]).getItem() + "@" + (int) at.x + "," + (int) at.y;
        }).toList();
    }

    static List<RucksackPanelSlot> panelSlots() {
        return ((AbstractContainerScreen<?>) ClientInputTest.MC.screen).getMenu().slots.stream()
                .filter(s -> s instanceof RucksackPanelSlot).map(RucksackPanelSlot.class::cast).toList();
    }

    @Test
    void openedContainerScreensGetTheWornPacksStorage() {
        var mc = ClientInputTest.MC;
        ServerPlayer player = ClientInputTest.wearing();
        RucksackInventory pack = RucksackInventory.equipped(player);
        pack.setSettings(pack.settings().withStorageUpgrade(RucksackSettings.ALL_STORAGE_UPGRADES));
        pack.setStackInSlot(0, new ItemStack(Items.BREAD));
        pack.setStackInSlot(41, new ItemStack(Items.APPLE));
        player.getInventory().setItem(9, new ItemStack(Items.GOLD_INGOT));
        player.openMenu(new MenuProvider() {
            public Component getDisplayName() {
                return Component.literal("Chest");
            }

            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
                return ChestMenu.threeRows(id, inventory);
            }
        });
        TestHost.server().tickServer();
        List<RucksackPanelSlot> slots = panelSlots();
        // All 72 storage slots of the fully upgraded pack become panel slots.
        assertEquals(72, slots.size());
        // The closed panel shows its button right of the chest, with a tooltip.
        assertEquals("Rucksack", mc.renderScreen(415, 100).deferredTooltip.text());
        // The button at (415, 100) toggles the panel. The first press opens it, and bread from
        // storage slot 0 appears at (419, 116).
        mc.mouseHandler.press(415, 100, 0);
        assertTrue(items(0, 0).contains("minecraft:bread@419,116"));
        assertTrue(mc.renderScreen(0, 0).calls("text").stream().anyMatch(c -> c.text().equals("Rucksack")));
        // Gold moved into the panel's second slot reaches the pack on the server.
        RucksackMenuTest.click(27, false);
        RucksackMenuTest.click(slots.get(1).index, false);
        assertTrue(RucksackInventory.equipped(player).getStackInSlot(1).is(Items.GOLD_INGOT));
        // One notch down scrolls one row: index 41 now sits in the last visible row and column.
        mc.mouseHandler.scroll(450, 150, -1);
        List<String> scrolled = items(0, 0);
        // The positions fit six columns 18 pixels apart. Index 41 is row 6, column 5, counting
        // from 0. After one row of scroll it shows in row 5, at 419 + 5 × 18 = 509 and 116 + 5 ×
        // 18 = 206.
        assertTrue(scrolled.contains("minecraft:apple@509,206"));
        assertTrue(scrolled.stream().noneMatch(s -> s.startsWith("minecraft:bread")));
        // A second press closes the panel and makes its slots inactive. Reopening and then
        // pressing Escape also leaves none of them active.
        mc.mouseHandler.press(415, 100, 0);
        assertTrue(slots.stream().noneMatch(RucksackPanelSlot::isActive));
        mc.mouseHandler.press(415, 100, 0);
        mc.keyboardHandler.press(256);
        assertTrue(slots.stream().noneMatch(RucksackPanelSlot::isActive));
        // The rucksack's own screen gets none.
        ClientInputTest.tap(5);
        assertTrue(panelSlots().isEmpty());
        // Nor do the menus that the client builds by itself, which the server never opens.
        mc.setScreen(new InventoryScreen(mc.player));
        assertTrue(panelSlots().isEmpty());
        // The client's inventory menu has as many slots as the server's, so no panel slots were
        // added to it.
        assertEquals(player.inventoryMenu.slots.size(), mc.player.inventoryMenu.slots.size());
        mc.setScreen(new CreativeModeInventoryScreen(mc.player));
        assertTrue(panelSlots().isEmpty());
        mc.setScreen(null);
    }
}
