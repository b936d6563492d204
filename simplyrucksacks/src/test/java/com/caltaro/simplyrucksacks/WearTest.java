/*
 * Tests wearing a rucksack on the back. Shift-use equips a copy of the pack that is saved with the
 * player and reaches the client without its contents. The back slot in the survival and creative
 * inventories accepts a rucksack and refuses other items. The open key opens only a worn pack, and
 * the inventory screen draws a frame around the back slot. The helpers drive the client through
 * Minecraft's screen, mouse and keyboard handlers and tick the server so client actions take
 * effect. Platform.getEquipped reads the worn stack on the server player and on MC.player, its
 * client copy.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.client.gui.RucksackScreen;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.inventory.RucksackEquipmentContainer;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.Test;

class WearTest {
    /**
     * The client whose player is the client copy of the player most recently joined through
     * TestHost.join.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    private static ItemStack pack() {
        return new ItemStack(ModItems.RUCKSACK.get());
    }

    private static void use(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Goes through the server game mode so the item's use handling runs as it would for a real
        // right click.
        player.gameMode.useItem(player, player.level(), stack, InteractionHand.MAIN_HAND);
    }

    /** Opens the inventory screen and returns its panel's left and top, read from its drawn background. */
    private static int[] openInventory() {
        MC.setScreen(new InventoryScreen(MC.player));
        // Takes the first blit of the inventory background; its second and third arguments are the
        // panel's left and top, and orElseThrow fails the test if it was not drawn.
        GuiGraphicsExtractor.Call panel = MC.renderScreen(0, 0).calls("blit").stream()
                .filter(c -> c.args()[0].equals(InventoryScreen.INVENTORY_LOCATION)).findFirst().orElseThrow();
        return new int[] {panel.intArg(1), panel.intArg(2)};
    }

    private static void click(int[] origin, int index) {
        Slot slot = MC.player.inventoryMenu.getSlot(index);
        // Slot x and y are relative to the panel; adding 8 aims at the middle of the 16-pixel
        // slot.
        MC.mouseHandler.press(origin[0] + slot.x + 8, origin[1] + slot.y + 8, 0);
        // A press and release at the same spot make one click, which picks up or puts down the
        // slot's stack.
        MC.mouseHandler.release(origin[0] + slot.x + 8, origin[1] + slot.y + 8, 0);
    }

    private static void pressOpenKey() {
        MC.keyboardHandler.press(5);
        MC.keyboardHandler.release(5);
        // The client tick turns the key press into a request and the server tick handles it, so
        // its result can be checked on return.
        MC.tick();
        TestHost.server().tickServer();
    }

    @Test
    void shiftUseWearsACopySavedWithThePlayerAndSyncedWithoutContents() {
        ServerPlayer player = TestHost.join();
        ItemStack pack = pack();
        // Bread is put in before wearing, so the worn copy can be checked for the same contents.
        RucksackInventory.of(pack).setStackInSlot(0, new ItemStack(Items.BREAD));
        player.setShiftKeyDown(true);
        use(player, pack);
        ItemStack worn = Platform.getEquipped(player);
        assertTrue(player.getMainHandItem().isEmpty());
        // The worn stack is a different object from the one used, so wearing makes a copy and
        // empties the hand.
        assertNotSame(pack, worn);
        assertEquals(Items.BREAD, RucksackInventory.of(worn).getStackInSlot(0).getItem());
        ItemStack seen = Platform.getEquipped(MC.player);
        assertTrue(seen.is(ModItems.RUCKSACK.get()));
        // The client copy is a rucksack without the STORAGE component, so the contents are not
        // sent to the client.
        assertFalse(StackData.has(seen, ModDataComponents.STORAGE));

        // Saves the player and loads the data into a new player, checking that the worn pack and
        // its bread survive the round trip.
        TagValueOutput saved = TagValueOutput.createWithContext(player.level().registryAccess());
        player.saveWithoutId(saved);
        ServerPlayer loaded = new ServerPlayer(TestHost.server(), player.level(), GameProfile.offline("Loaded"));
        loaded.load(TagValueInput.create(player.level().registryAccess(), saved.buildResult()));
        assertEquals(Items.BREAD, RucksackInventory.of(Platform.getEquipped(loaded)).getStackInSlot(0).getItem());

        // With a pack already worn, shift-use opens the held one and leaves both where they are.
        ItemStack second = pack();
        // Shift is still held from before, but with a pack worn the use opens the held pack
        // instead of equipping it.
        use(player, second);
        assertSame(worn, Platform.getEquipped(player));
        assertSame(second, player.getMainHandItem());
        // The open menu is bound to the held second pack, not the worn one.
        assertSame(second, ((RucksackMenu) player.containerMenu).getInventory().getContainerStack());
        assertTrue(MC.screen instanceof RucksackScreen);
        // Closing the menu returns the player to the inventory menu for later tests.
        player.closeContainer();
    }

    @Test
    void backSlotWearsARucksackAndRefusesAnythingElse() {
        ServerPlayer player = TestHost.join();
        player.getInventory().setItem(0, pack());
        player.getInventory().setItem(1, new ItemStack(Items.DIRT));
        // One server tick lets the client receive the hotbar contents before the screen is drawn.
        TestHost.server().tickServer();
        int[] origin = openInventory();
        // In the inventory menu 36 and 37 are hotbar slots 0 and 1, and 46 is the back slot; dirt
        // picked up there stays carried.
        click(origin, 37);
        click(origin, 46);
        assertTrue(Platform.getEquipped(player).isEmpty());
        assertTrue(player.inventoryMenu.getCarried().is(Items.DIRT));
        // Dirt goes back to hotbar slot 1, then the pack from slot 36 is carried to the back slot
        // and worn.
        click(origin, 37);
        click(origin, 36);
        click(origin, 46);
        assertTrue(Platform.getEquipped(player).is(ModItems.RUCKSACK.get()));
        assertTrue(player.inventoryMenu.getCarried().isEmpty());
        assertTrue(player.getInventory().getItem(0).isEmpty());
        MC.setScreen(null);
    }

    @Test
    void openKeyOpensTheWornPackOnly() {
        ServerPlayer player = TestHost.join();
        // With nothing worn the key opens no screen and the server keeps the plain inventory menu.
        pressOpenKey();
        assertNull(MC.screen);
        assertSame(player.inventoryMenu, player.containerMenu);
        ItemStack pack = pack();
        // Equips the pack on the server directly, without any screen action.
        Platform.setEquipped(player, pack);
        pressOpenKey();
        assertTrue(MC.screen instanceof RucksackScreen);
        assertSame(pack, ((RucksackMenu) player.containerMenu).getInventory().getContainerStack());
        player.closeContainer();
    }

    @Test
    void creativeInventoryPlacesTheBackSlotAndAcceptsIt() {
        ServerPlayer player = TestHost.join();
        player.setGameMode(GameType.CREATIVE);
        player.getInventory().setItem(0, pack());
        TestHost.server().tickServer();
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(MC.player);
        MC.setScreen(screen);
        screen.selectTab(CreativeModeTabs.getDefaultTab());
        Slot back = screen.getMenu().slots.stream()
                .filter(s -> s.container instanceof RucksackEquipmentContainer).findFirst().orElseThrow();
        // The back slot sits at 7, 20 in the creative menu's coordinates.
        assertEquals(7, back.x);
        assertEquals(20, back.y);
        // The pack picked from the hotbar and put on the back slot is worn on the server too.
        Slot hotbar0 = screen.getMenu().slots.get(36);
        RucksackMenuTest.click(hotbar0.x, hotbar0.y, false);
        RucksackMenuTest.click(back.x, back.y, false);
        assertTrue(Platform.getEquipped(player).is(ModItems.RUCKSACK.get()));
        assertTrue(player.getInventory().getItem(0).isEmpty());
        MC.setScreen(null);
    }

    @Test
    void inventoryScreenDrawsTheBackSlotFrame() {
        TestHost.join();
        int[] origin = openInventory();
        var calls = MC.renderScreen(0, 0).calls("blit");
        GuiGraphicsExtractor.Call frame = calls.stream()
                .filter(c -> c.args()[0].equals(SimplyRucksacks.id("textures/gui/slot_backpack.png")))
                .findFirst().orElseThrow();
        // The frame is drawn 146 right of and 7 below the panel origin read from the background.
        assertEquals(origin[0] + 146, frame.intArg(1));
        assertEquals(origin[1] + 7, frame.intArg(2));
        // The frame is not the first blit, so at least one other draw comes before it.
        assertTrue(calls.indexOf(frame) > 0);
        MC.setScreen(null);
    }
}
