// Stand-in for the game's MinecraftServer (see README): one overworld, the player list, recipes, ticks and tasks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final RecipeManager recipeManager = new RecipeManager();
    private final Queue<TickTask> pendingTasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
        net.neoforged.neoforge.server.ServerLifecycleHooks.setCurrentServer(this);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public GameRules getGameRules() {
        return overworld.getGameRules();
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Queues a task; queued tasks run at the start of the next {@link #tickServer()}, never inline. */
    public void schedule(TickTask task) {
        pendingTasks.add(task);
    }

    /** Runs a task on the server thread: the stand-in is always on it, so at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * One server tick: the tasks queued before it, the level (block entities, non-player entities),
     * then each player with PlayerTickEvent.Pre / tick / PlayerTickEvent.Post, then the open menus'
     * changes are sent to the client.
     */
    public void tickServer() {
        for (int n = pendingTasks.size(); n > 0; n--) {
            pendingTasks.poll().run();
        }
        tickCount++;
        overworld.tick();
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            if (player.isRemoved()) {
                continue;
            }
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            player.broadcastMenus();
        }
    }

    /** Runs {@code ticks} server ticks. */
    public void tickServer(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tickServer();
        }
    }
}
