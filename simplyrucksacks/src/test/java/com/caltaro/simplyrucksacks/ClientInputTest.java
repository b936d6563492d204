package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.gui.RucksackScreen;
import com.caltaro.simplyrucksacks.client.gui.ToolWheelScreen;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ClientInputTest {
    static final Minecraft MC = Minecraft.getInstance();

    /** A fresh player wearing a rucksack with these modules in its first sockets. */
    static ServerPlayer wearing(Item... modules) {
        ServerPlayer player = TestHost.join();
        ItemStack pack = new ItemStack(ModItems.RUCKSACK.get());
        for (int i = 0; i < modules.length; i++) {
            RucksackInventory.of(pack).setStackInSlot(RucksackInventory.MODULE_START + i, new ItemStack(modules[i]));
        }
        Platform.setEquipped(player, pack);
        return player;
    }

    static void tap(int key) {
        MC.keyboardHandler.press(key);
        MC.keyboardHandler.release(key);
        MC.tick();
    }

    static List<String> messages(ServerPlayer player) {
        return player.overlayMessages.stream().map(Component::getString).toList();
    }

    static String msg(String key) {
        return Component.translatable("message.simplyrucksacks." + key).getString();
    }

    @Test
    void eachKeyPressSendsItsActionOnce() {
        ServerPlayer player = wearing();
        tap(11);
        tap(14);
        tap(25);
        assertEquals(List.of(msg("no_lunch_bag"), msg("no_swap_chip"), msg("no_tent_harness")), messages(player));
        tap(5);
        assertInstanceOf(RucksackScreen.class, MC.screen);
        // With a screen open the key goes to the screen: nothing is sent, then or after it closes.
        tap(11);
        MC.setScreen(null);
        MC.tick();
        // With no player a press waits, and goes out once when a player is back.
        LocalPlayer local = MC.player;
        MC.player = null;
        tap(11);
        assertEquals(3, player.overlayMessages.size());
        MC.player = local;
        MC.tick();
        assertEquals(msg("no_lunch_bag"), messages(player).get(3));
    }

    @Test
    void toolWheelSendsTheSectorUnderTheMouse() {
        wearing();
        tap(226);
        assertNull(MC.screen);
        ServerPlayer player = wearing(ModItems.TOOL_RACK.get());
        RucksackInventory rack = RucksackInventory.equipped(player);
        rack.setTool(0, new ItemStack(Items.IRON_AXE));
        rack.setTool(1, new ItemStack(Items.IRON_PICKAXE));
        // Held, the wheel stays open; released over the top sector, it draws the axe.
        MC.keyboardHandler.press(226);
        MC.tick();
        assertInstanceOf(ToolWheelScreen.class, MC.screen);
        MC.renderScreen(320, 122);
        MC.tick();
        MC.keyboardHandler.release(226);
        assertNull(MC.screen);
        assertTrue(player.getMainHandItem().is(Items.IRON_AXE));
        // A click on the next sector clockwise draws the pickaxe and stows the axe.
        tap(226);
        MC.renderScreen(375, 162);
        MC.mouseHandler.press(375, 162, 0);
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE) && rack.getTool(0).is(Items.IRON_AXE));
        // The centre cancels: the wheel closes and nothing is sent.
        tap(226);
        MC.renderScreen(320, 180);
        MC.mouseHandler.press(320, 180, 0);
        assertNull(MC.screen);
        assertTrue(player.getMainHandItem().is(Items.IRON_PICKAXE) && player.overlayMessages.isEmpty());
    }
}
