/*
 * Runs a scripted session through the rucksack mod: it launches the game for the client side,
 * creates a server with one player, then gives, wears, opens, fills, closes and reopens a
 * rucksack, printing what each step left behind. Steps that need the server to react tick it
 * before printing, so each print shows the applied state.
 */
package com.caltaro.simplyrucksacks.example;

import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

/** The start: does the host's part, then plays a few steps through the mod and prints what came back. */
public final class Main {
    /**
     * The key code that pressOpenKey both presses and releases.
     */
    private static final int OPEN_KEY = 5;

    public static void main(String[] args) {
        StandInLauncher.launch(Path.of("target", "game"), Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.getPlayerList().placeNewPlayer("Steve");
        Minecraft client = Minecraft.getInstance();
        System.out.println("Back slot in the inventory menu: " + player.inventoryMenu.slots.get(46).getClass().getSimpleName());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RUCKSACK.get()));
        System.out.println("Given: " + player.getMainHandItem().getHoverName().getString());

        // Shift is held only for this one use and released afterwards, so later steps run without
        // sneaking.
        player.setShiftKeyDown(true);
        player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        System.out.println("Worn: " + !RucksackInventory.equipped(player).getContainerStack().isEmpty()
                + ", hand now empty: " + player.getMainHandItem().isEmpty());

        pressOpenKey(client, server);
        System.out.println("Open key: server menu " + player.containerMenu.getClass().getSimpleName()
                + ", client screen " + client.screen.getClass().getSimpleName());

        // The cast expects the open key to have left a RucksackMenu on the server; any other menu
        // throws here.
        RucksackMenu menu = (RucksackMenu) player.containerMenu;
        int storage = menu.getLayout().storageIndexStart();
        // Five bread go into the first storage slot of the menu's layout.
        menu.getSlot(storage).set(new ItemStack(Items.BREAD, 5));
        server.tickServer();
        System.out.println("Put in: " + menu.getSlot(storage).getItem().getCount() + " bread");

        // Closing the client screen alone isn't enough: the server tick lets the close take effect
        // before the server menu is printed.
        client.screen.onClose();
        server.tickServer();
        System.out.println("Closed: server menu " + player.containerMenu.getClass().getSimpleName());

        pressOpenKey(client, server);
        RucksackMenu reopened = (RucksackMenu) player.containerMenu;
        // A fresh menu reads the same first storage slot, so a count of 5 shows the bread survived
        // the close.
        System.out.println("Reopened: " + reopened.getSlot(reopened.getLayout().storageIndexStart()).getItem().getCount()
                + " bread still inside");
    }

    /**
     * The client tick runs while the key is still held so the press is seen, and the final server
     * tick handles the request before callers read containerMenu.
     */
    private static void pressOpenKey(Minecraft client, MinecraftServer server) {
        client.keyboardHandler.press(OPEN_KEY);
        client.tick();
        client.keyboardHandler.release(OPEN_KEY);
        server.tickServer();
    }
}
