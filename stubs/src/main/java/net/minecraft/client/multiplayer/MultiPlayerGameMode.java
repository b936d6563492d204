// Stand-in for Minecraft's MultiPlayerGameMode (see README): applies container clicks and closes on both sides.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** What the server does with the client's container actions; set by the host when the player joins. */
    public interface ServerHandler {
        void containerClick(int containerId, int slotId, int button, ClickType type);

        void containerClose(int containerId);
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

    public void handleContainerClose(int containerId) {
        if (server != null) {
            server.containerClose(containerId);
        }
    }
}
