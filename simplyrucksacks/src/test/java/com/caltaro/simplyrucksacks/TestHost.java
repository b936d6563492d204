package com.caltaro.simplyrucksacks;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.StandInLauncher;

/** Starts the stand-in host once per test JVM, loads the mod as the host does, and joins players. */
public final class TestHost {
    public static final Path GAME_DIR = Path.of("target", "game");
    private static MinecraftServer server;

    private TestHost() {
    }

    public static synchronized MinecraftServer server() {
        if (server == null) {
            // The tent mod and the dynamic-lights mod are installed beside this one.
            ModList.create().setLoaded("simplytents", true);
            ModList.create().setLoaded("lambdynlights", true);
            StandInLauncher.launch(GAME_DIR, Dist.CLIENT);
            server = new MinecraftServer();
        }
        return server;
    }

    /** A fresh player on the server whose client copy is Minecraft's player. */
    public static ServerPlayer join() {
        MinecraftServer host = server();
        host.getPlayerList().getPlayers().forEach(p -> p.getInventory().clearContent());
        Minecraft.getInstance().setScreen(null);
        return host.getPlayerList().placeNewPlayer("Player" + host.getPlayerList().getPlayerCount());
    }
}
