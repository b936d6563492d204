// Stand-in for FML's config tracker (see README): every registered config; tests reload them after editing a file.
package net.neoforged.fml.config;

import java.util.ArrayList;
import java.util.List;

public final class ModConfigs {
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    private ModConfigs() {}

    public static synchronized void register(ModConfig config) {
        CONFIGS.add(config);
    }

    public static synchronized List<ModConfig> getConfigs() {
        return List.copyOf(CONFIGS);
    }

    public static List<ModConfig> getConfigs(String modId) {
        return getConfigs().stream().filter(c -> c.getModId().equals(modId)).toList();
    }

    /** Loads every registered config from the config directory (the launcher calls this). */
    public static void loadAll() {
        getConfigs().forEach(ModConfig::load);
    }

    /** Re-reads every config file. */
    public static void reloadAll() {
        loadAll();
    }
}
