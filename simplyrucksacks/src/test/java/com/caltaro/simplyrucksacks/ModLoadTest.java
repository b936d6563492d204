/*
 * Checks, once a player has joined, that the mod's registries and creative tab are filled. The
 * first test counts the 17 item ids in the simplyrucksacks namespace, looks up each other
 * registered object by id, and checks the back slot added to the player's inventory menu. The
 * second test opens the creative screen so that the tab builds its display items, then checks how
 * many there are and which items come first and last.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.inventory.BackpackSlot;
import com.caltaro.simplyrucksacks.registry.ModCreativeTabs;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    @Test
    void everyRegistryEntryExistsAfterLoading() {
        ServerPlayer player = TestHost.join();
        // Counting by namespace fails on both missing and extra items, and the creative tab test
        // expects the same 17.
        assertEquals(17, BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals("simplyrucksacks")).count());
        assertNotNull(BuiltInRegistries.BLOCK.getValue(SimplyRucksacks.id("backpack_hook")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(SimplyRucksacks.id("backpack_hook")));
        assertNotNull(BuiltInRegistries.MENU.getValue(SimplyRucksacks.id("rucksack_menu")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.getValue(SimplyRucksacks.id("rucksack_upgrade")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.getValue(SimplyRucksacks.id("netherite_lining")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(SimplyRucksacks.id("main")));
        // The mixin adds the back slot after the 46 vanilla slots.
        assertTrue(player.inventoryMenu.slots.get(46) instanceof BackpackSlot);
    }

    @Test
    void creativeTabListsTheItemsInOrder() {
        TestHost.join();
        // Opening the creative inventory builds every tab's items, as in the game.
        Minecraft.getInstance().setScreen(new CreativeModeInventoryScreen(Minecraft.getInstance().player));
        List<ItemStack> shown = ModCreativeTabs.MAIN.get().getDisplayItems().stream().toList();
        assertEquals(17, shown.size());
        // Index 0 and index 16 are the two ends of the 17-item list, so these checks fix the first
        // and last places in the tab order.
        assertEquals(SimplyRucksacks.id("rucksack"), BuiltInRegistries.ITEM.getKey(shown.get(0).getItem()));
        assertEquals(SimplyRucksacks.id("deep_expedition_pocket"), BuiltInRegistries.ITEM.getKey(shown.get(16).getItem()));
    }
}
