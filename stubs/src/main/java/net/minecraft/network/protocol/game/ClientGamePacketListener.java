// Stand-in for Minecraft's ClientGamePacketListener (see README): the client side that clientbound game packets apply to.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.TagValueInput;

import org.jetbrains.annotations.Nullable;

public interface ClientGamePacketListener extends PacketListener {
    /** The client's own player and level; by default those of {@code Minecraft.getInstance()}. */
    ClientGamePacketListener CLIENT = new ClientGamePacketListener() {
    };

    @Nullable
    default Player clientPlayer() {
        return Minecraft.getInstance().player;
    }

    @Nullable
    default Level clientLevel() {
        return Minecraft.getInstance().level;
    }

    /** -1 sets the carried stack, 0 the inventory menu, else the open menu with that id. */
    default void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        Player player = this.clientPlayer();
        if (player == null) return;
        AbstractContainerMenu open = player.containerMenu;
        if (packet.getContainerId() == -1) {
            if (open != null) open.setCarried(packet.getItem().copy());
        } else if (packet.getContainerId() == 0) {
            player.inventoryMenu.setItem(packet.getSlot(), packet.getStateId(), packet.getItem().copy());
        } else if (open != null && open.containerId == packet.getContainerId()) {
            open.setItem(packet.getSlot(), packet.getStateId(), packet.getItem().copy());
        }
    }

    default void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        Level level = this.clientLevel();
        if (level == null) return;
        BlockEntity be = level.getBlockEntity(packet.getPos());
        if (be != null && be.getType() == packet.getType()) {
            be.onDataPacket(TagValueInput.create(level.registryAccess(), packet.getTag()));
        }
    }
}
