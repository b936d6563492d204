/*
 * Tests that rucksack actions, sent by key press or straight as payloads, change the worn pack and
 * report back. wear builds a rucksack with modules in its module sockets and equips it. press taps
 * a mapped key and runs one client tick so the key handler sends its action. key turns an overlay
 * message into its short translation key. The tests check the settings record on both server and
 * client, quick-eat's choice of food and its fallback messages, and auto-feed's hunger threshold.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload.Action;
import com.caltaro.simplyrucksacks.platform.ClientPlatform;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModItems;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ActionTest {

    /** Puts a rucksack with these modules on the player's back. */
    static RucksackInventory wear(ServerPlayer player, Item... modules) {
        ItemStack sack = new ItemStack(ModItems.RUCKSACK.get());
        for (int i = 0; i < modules.length; i++) {
            // Module i goes into socket MODULE_START + i, so the first module fills the first
            // socket.
            RucksackInventory.of(sack).setStackInSlot(RucksackInventory.MODULE_START + i, new ItemStack(modules[i]));
        }
        Platform.setEquipped(player, sack);
        // Tests write through the returned inventory and expect the worn pack to change with it.
        return RucksackInventory.equipped(player);
    }

    static String key(Component message) {
        // Drops the first 24 characters, the length of message.simplyrucksacks., leaving keys such
        // as no_swap_chip; the message must be translatable or the cast fails.
        return ((TranslatableContents) message.getContents()).getKey().substring(24);
    }

    static void send(Action action, int arg) {
        // Sends the payload the way the client would, without going through a key mapping.
        ClientPlatform.sendToServer(new RucksackActionPayload(action, arg));
    }

    private static void press(KeyMapping key) {
        Minecraft mc = Minecraft.getInstance();
        // The key is pressed and released before the tick, so that tick sees one whole press.
        mc.keyboardHandler.press(key.getKey().getValue());
        mc.keyboardHandler.release(key.getKey().getValue());
        mc.tick();
    }

    @Test
    void settingActionsChangeTheWornPack() {
        ServerPlayer player = TestHost.join();
        RucksackInventory pack = wear(player, Items.FURNACE);
        // The pack holds only a furnace, so this toggle fails with no_swap_chip; once the chip is
        // in the second socket, the same key turns auto-swap off.
        press(ModKeyMappings.TOGGLE_AUTO_SWAP);
        pack.setStackInSlot(RucksackInventory.MODULE_START + 1, new ItemStack(ModItems.SMART_SWAP_CHIP.get()));
        press(ModKeyMappings.TOGGLE_AUTO_SWAP);
        for (Action action : new Action[] {Action.TOGGLE_AUTO_FEED, Action.CYCLE_SWAP_SCOPE, Action.TOGGLE_SHOW_TOOLS}) {
            send(action, 0);
        }
        // Lock index 2 sets bit 2 of the lock mask, which is the 1 << 2 in the expected settings.
        send(Action.TOGGLE_TOOL_LOCK, 2);
        // Selecting a workbench adds no overlay message, as the expected list shows.
        send(Action.SELECT_WORKBENCH, 1);
        // Lock indices outside 0..4 are dropped.
        send(Action.TOGGLE_TOOL_LOCK, 5);
        send(Action.TOGGLE_TOOL_LOCK, -1);
        assertEquals(List.of("no_swap_chip", "autoswap_off", "autofeed_on", "swap_scope", "tools_hidden", "tool_locked"),
                player.overlayMessages.stream().map(ActionTest::key).toList());
        RucksackSettings expected = new RucksackSettings(0, 0, false, false, true, 1 << 2, 1, false, 1);
        assertEquals(expected, pack.settings());
        // The client player's copy must match as well, so each settings change has to reach the
        // client.
        assertEquals(expected, RucksackInventory.equipped(Minecraft.getInstance().player).settings());
    }

    @Test
    void quickEatPicksTheBestFoodThenADrinkThenSaysWhy() {
        ServerPlayer player = TestHost.join();
        RucksackInventory pack = wear(player, ModItems.LUNCH_BAG.get(), ModItems.CANTEEN_SLEEVE.get());
        pack.setGear(3, new ItemStack(Items.COOKED_BEEF));
        pack.setGear(4, new ItemStack(Items.MUSHROOM_STEW));
        pack.setGear(5, new ItemStack(Items.APPLE));
        pack.setGear(16, new ItemStack(Items.HONEY_BOTTLE));
        player.getFoodData().setFoodLevel(13);
        // 7 short: the stew (6) fits best and its bowl comes back; then 1 short: the smallest (apple).
        press(ModKeyMappings.QUICK_EAT);
        assertTrue(pack.getGear(4).isEmpty() && player.getInventory().contains(new ItemStack(Items.BOWL)));
        // 13 plus the stew's 6 gives 19.
        assertEquals(19, player.getFoodData().getFoodLevel());
        press(ModKeyMappings.QUICK_EAT);
        // The beef is passed over for the apple because only one point is still missing.
        assertTrue(pack.getGear(5).isEmpty() && pack.getGear(3).is(Items.COOKED_BEEF));
        // An empty lunch bag: the canteen drink, with its bottle back.
        pack.setGear(3, ItemStack.EMPTY);
        press(ModKeyMappings.QUICK_EAT);
        assertTrue(pack.getGear(16).isEmpty() && player.getInventory().contains(new ItemStack(Items.GLASS_BOTTLE)));

        press(ModKeyMappings.QUICK_EAT);
        // With the lunch bag and the canteen slot both empty, the reason given is lunch_bag_empty.
        assertEquals("lunch_bag_empty", key(player.lastOverlayMessage()));
        player.getFoodData().setSaturation(20);
        // Full saturation makes the player count as not hungry, and that reason is reported
        // instead of the empty bag.
        press(ModKeyMappings.QUICK_EAT);
        assertEquals("not_hungry", key(player.lastOverlayMessage()));
        wear(player);
        // A pack with no modules has no lunch bag at all.
        press(ModKeyMappings.QUICK_EAT);
        assertEquals("no_lunch_bag", key(player.lastOverlayMessage()));
    }

    @Test
    void autoFeedEatsAtTheThresholdOnly() {
        ServerPlayer player = TestHost.join();
        RucksackInventory pack = wear(player, ModItems.LUNCH_BAG.get());
        pack.setGear(3, new ItemStack(Items.BREAD, 3));
        // The threshold is read from the config, so the test follows whatever value is set there.
        int threshold = Config.AUTO_FEED_THRESHOLD.get();
        player.getFoodData().setFoodLevel(threshold);
        TestHost.server().tickServer();
        assertEquals(3, pack.getGear(3).getCount(), "the setting is off");
        send(Action.TOGGLE_AUTO_FEED, 0);
        player.getFoodData().setFoodLevel(threshold + 1);
        TestHost.server().tickServer();
        assertEquals(3, pack.getGear(3).getCount());
        player.getFoodData().setFoodLevel(threshold);
        TestHost.server().tickServer();
        // Eating one bread adds its 5 food points on top of the threshold level.
        assertEquals(threshold + 5, player.getFoodData().getFoodLevel());
        // With nothing to eat, auto-feed says nothing.
        pack.setGear(3, ItemStack.EMPTY);
        player.getFoodData().setFoodLevel(1);
        TestHost.server().tickServer();
        assertEquals(1, player.getFoodData().getFoodLevel());
        // The single message is autofeed_on from the toggle; the feed that found no food added
        // none.
        assertEquals(1, player.overlayMessages.size());
    }
}
