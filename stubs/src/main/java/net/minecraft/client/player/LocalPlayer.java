// Stand-in for Minecraft's LocalPlayer (see README): the client's copy of the joined player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    /** Closing from the client: the server is told (Minecraft.gameMode), then the client side closes. */
    @Override
    public void closeContainer() {
        Minecraft.getInstance().gameMode.handleContainerClose(containerMenu.containerId);
        clientSideCloseContainer();
    }

    /** Back to the inventory menu and no screen; the closed screen's removed() releases its menu. */
    public void clientSideCloseContainer() {
        containerMenu = inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }
}
