// Stand-in for FML's FMLPaths (see README): the game and config directories set by the launcher.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR,
    CONFIGDIR,
    MODSDIR;

    private Path path;

    public Path get() {
        if (path == null) {
            throw new IllegalStateException("FMLPaths not set up; call StandInLauncher.launch first");
        }
        return path;
    }

    public static void setup(Path gameDir) {
        Path game = gameDir.toAbsolutePath().normalize();
        GAMEDIR.path = game;
        CONFIGDIR.path = game.resolve("config");
        MODSDIR.path = game.resolve("mods");
    }
}
