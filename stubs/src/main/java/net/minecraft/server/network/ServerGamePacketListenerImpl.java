// Stand-in for the game's ServerGamePacketListenerImpl (see README): a player's connection; applies clientbound packets to the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public ServerPlayer player;
    /** Every packet sent to this player, oldest first. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Records the packet and, when the player has a client copy, applies it to the client. */
    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        sentPackets.add(packet);
        if (player.getClientCopy() != null) {
            ((Packet<ClientGamePacketListener>) packet).handle(ClientGamePacketListener.CLIENT);
        }
    }

    /**
     * A creative client put a stack in an inventory menu slot: accepted for slot indices 1 to 45
     * (a negative index drops the stack) when the player has infinite materials.
     */
    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) {
        if (!player.hasInfiniteMaterials()) {
            return;
        }
        int slotNum = packet.slotNum();
        ItemStack stack = packet.itemStack();
        boolean drop = slotNum < 0;
        boolean validSlot = slotNum >= 1 && slotNum <= 45;
        boolean validData = stack.isEmpty() || stack.getCount() <= stack.getMaxStackSize();
        if (validSlot && validData) {
            player.inventoryMenu.getSlot(slotNum).setByPlayer(stack);
            player.inventoryMenu.setRemoteSlot(slotNum, stack);
            player.inventoryMenu.broadcastChanges();
        } else if (drop && validData) {
            player.drop(stack, true);
        }
    }

    /** A container click from the client, applied to the server's menu when its id matches and it has the slot. */
    public void handleContainerClick(int containerId, int slotId, int button, ClickType type) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId != containerId || !menu.stillValid(player) || slotId >= menu.slots.size()) {
            return;
        }
        menu.clicked(slotId, button, type, player);
        menu.broadcastChanges();
    }

    public void handleContainerClose(int containerId) {
        if (player.containerMenu.containerId == containerId) {
            player.doCloseContainer();
        }
    }

    public MinecraftServer getServer() {
        return server;
    }
}
