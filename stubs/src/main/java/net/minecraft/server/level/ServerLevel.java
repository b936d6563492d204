// Stand-in for the game's ServerLevel (see README): the server's level; game rules, and block updates sent to the client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.TagValueInput;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Sets the block and mirrors it into the joined client's level (the stand-in's chunk sync). */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.setBlock(pos, state, flags);
        // The game syncs block changes through chunk tracking, but this stub writes the state
        // straight into the client level on every call, whether the block changed or not.
        mirror(pos);
        return changed;
    }

    /** Sends the block entity's update packet at {@code pos} to the joined client. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        mirror(pos);
        BlockEntity be = getBlockEntity(pos);
        if (be == null) {
            return;
        }
        Packet<ClientGamePacketListener> packet = be.getUpdatePacket();
        if (packet == null) {
            return;
        }
        // The stub sends the packet at once and only to the first player with both a client copy
        // and a connection, while the game sends block entity updates to every player tracking the
        // chunk.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.getClientCopy() != null && player.connection != null) {
                player.connection.send(packet);
                return;
            }
        }
    }

    private void mirror(BlockPos pos) {
        Level client = clientLevel();
        if (client != null) {
            client.setBlock(pos, getBlockState(pos), 0);
        }
    }

    @Nullable
    private Level clientLevel() {
        return server.getPlayerList().getClientLevel();
    }

    /** Copies every block and block entity update tag into a freshly joined client's level. */
    public void syncAllTo(Level client) {
        for (Map.Entry<BlockPos, BlockState> e : getBlockStates().entrySet()) {
            client.setBlock(e.getKey(), e.getValue(), 0);
        }
        for (BlockEntity be : getBlockEntities().values()) {
            BlockEntity copy = client.getBlockEntity(be.getBlockPos());
            if (copy != null) {
                copy.handleUpdateTag(TagValueInput.create(registryAccess(), be.getUpdateTag(registryAccess())), registryAccess());
            }
        }
    }
}
