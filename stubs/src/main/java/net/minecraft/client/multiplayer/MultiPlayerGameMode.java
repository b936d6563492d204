// Stand-in for Minecraft's MultiPlayerGameMode (see README): applies container clicks and closes on both sides, and sends creative slots.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    /** What the server does with the client's container actions; set by the host when the player joins. */
    public interface ServerHandler {
        void containerClick(int containerId, int slotId, int button, ClickType type);

        void containerClose(int containerId);

        void creativeSlot(int slotNum, ItemStack stack);
    }

    /** The server side of the current connection, or null when there is none (client-only). */
    public ServerHandler server;

    /** The client menu takes the click first (prediction), then the server's menu does. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId != containerId) {
            return;
        }
        menu.clicked(slotId, button, type, player);
        if (server != null) {
            server.containerClick(containerId, slotId, button, type);
        }
    }

    /** A creative client reports a stack it put in its inventory menu's slot. */
    public void handleCreativeModeItemAdd(ItemStack stack, int slotNum) {
        if (server != null) {
            server.creativeSlot(slotNum, stack);
        }
    }

    public void handleContainerClose(int containerId) {
        if (server != null) {
            server.containerClose(containerId);
        }
    }
}
