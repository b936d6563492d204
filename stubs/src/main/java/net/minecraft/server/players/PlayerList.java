// Stand-in for the game's PlayerList (see README): joins players (with the client's copy), logout, respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    public static final double SPAWN_X = 0.5;
    public static final double SPAWN_Y = 64.0;
    public static final double SPAWN_Z = 0.5;

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    @Nullable
    private Level clientLevel;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public int getPlayerCount() {
        return players.size();
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    /** The level of the joined client (isClientSide() true), or null before any client joins. */
    @Nullable
    public Level getClientLevel() {
        return clientLevel;
    }

    /** Joins a player at the spawn point; the client becomes this player (see {@link #placeNewPlayer(String, boolean)}). */
    public ServerPlayer placeNewPlayer(String name) {
        return placeNewPlayer(name, true);
    }

    /**
     * Joins a player: a ServerPlayer in the overworld with its connection, then (with
     * {@code withClient}) the client's LocalPlayer copy on Minecraft.getInstance() in a client level
     * that mirrors the server's blocks, the synced data attachments, and the client's container
     * actions wired to this connection. Posts PlayerLoggedInEvent.
     */
    public ServerPlayer placeNewPlayer(String name, boolean withClient) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), GameProfile.offline(name));
        player.setPos(SPAWN_X, SPAWN_Y, SPAWN_Z);
        player.connection = new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        server.overworld().addFreshEntity(player);
        if (withClient) {
            attachClient(player);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private void attachClient(ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        if (clientLevel == null) {
            clientLevel = new ClientSideLevel();
            server.overworld().syncAllTo(clientLevel);
        }
        for (ServerPlayer other : players) {
            if (other != player && other.getClientCopy() != null) {
                other.getClientCopy().remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
                other.setClientCopy(null);
            }
        }
        Level level = clientLevel;
        LocalPlayer local = new LocalPlayer(level, player.getGameProfile());
        local.setPos(player.getX(), player.getY(), player.getZ());
        local.setId(player.getId());
        level.addFreshEntity(local);
        mc.level = level;
        mc.player = local;
        player.setClientCopy(local);
        AttachmentHolder.clientEntityLookup = uuid -> {
            Minecraft client = Minecraft.getInstance();
            if (client.player != null && client.player.getUUID().equals(uuid)) return client.player;
            return client.level != null ? client.level.getEntity(uuid) : null;
        };
        player.syncAllTo(local);
        player.inventoryMenu.sendAllDataToRemote();
        mc.gameMode.server = new MultiPlayerGameMode.ServerHandler() {
            @Override
            public void containerClick(int containerId, int slotId, int button, ClickType type) {
                currentConnection(local).ifPresent(c -> c.handleContainerClick(containerId, slotId, button, type));
            }

            @Override
            public void containerClose(int containerId) {
                currentConnection(local).ifPresent(c -> c.handleContainerClose(containerId));
            }

            @Override
            public void creativeSlot(int slotNum, ItemStack stack) {
                currentConnection(local).ifPresent(c -> c.handleSetCreativeModeSlot(
                        new ServerboundSetCreativeModeSlotPacket(slotNum, stack)));
            }
        };
    }

    private java.util.Optional<ServerGamePacketListenerImpl> currentConnection(LocalPlayer local) {
        for (ServerPlayer p : players) {
            if (p.getClientCopy() == local) return java.util.Optional.of(p.connection);
        }
        return java.util.Optional.empty();
    }

    /** Logs a player out: posts PlayerLoggedOutEvent, then removes it (and disconnects its client). */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        LocalPlayer local = player.getClientCopy();
        if (local != null) {
            Minecraft mc = Minecraft.getInstance();
            local.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
            player.setClientCopy(null);
            if (mc.player == local) {
                mc.setScreen(null);
                mc.player = null;
            }
        }
    }

    /** Respawns after death: see {@link #respawn(ServerPlayer, boolean)}. */
    public ServerPlayer respawn(ServerPlayer old) {
        return respawn(old, false);
    }

    /**
     * Replaces a player by a new ServerPlayer (same profile, id and connection) at the spawn
     * point: restoreFrom copies what survives, PlayerEvent.Clone is posted (wasDeath unless
     * {@code keepAllPlayerData}), the client's copy is rebuilt, then PlayerRespawnEvent is posted.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        players.remove(old);
        old.remove(Entity.RemovalReason.DISCARDED);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.setId(old.getId());
        player.connection = old.connection;
        player.connection.player = player;
        player.setPos(SPAWN_X, SPAWN_Y, SPAWN_Z);
        player.restoreFrom(old, keepAllPlayerData);
        boolean hadClient = old.getClientCopy() != null;
        if (hadClient) {
            LocalPlayer local = old.getClientCopy();
            old.setClientCopy(null);
            local.remove(Entity.RemovalReason.DISCARDED);
        }
        players.add(player);
        level.addFreshEntity(player);
        if (hadClient) {
            attachClient(player);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAllPlayerData));
        if (player.getClientCopy() != null) {
            player.syncAllTo(player.getClientCopy());
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAllPlayerData));
        return player;
    }

    /** The client's level in the stand-in: a plain level on the client side. */
    private static final class ClientSideLevel extends Level {
        ClientSideLevel() {
            super(true);
        }
    }
}
