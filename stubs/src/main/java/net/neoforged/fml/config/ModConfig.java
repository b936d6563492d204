// Stand-in for FML's ModConfig (see README): one registered config file of a mod.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP,
        SYNCED;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.extension() + ".toml");
    }

    public Type getType() {
        return type;
    }

    public String getModId() {
        return modId;
    }

    public Path getFullPath() {
        // Every type, SERVER included, resolves under the config directory, while NeoForge keeps
        // server configs in each world's serverconfig folder.
        return FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    /** Loads (or re-reads) the file into the spec. */
    public void load() {
        spec.load(getFullPath());
    }
}
