// Stand-in for FML's ModList (see README): the loaded mods; tests can mark other mods as present.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class ModList {
    private static volatile ModList instance;

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Set<String> extraLoaded = new LinkedHashSet<>();

    private ModList() {}

    /** Null until the launcher has built the mod list. */
    public static ModList get() {
        return instance;
    }

    /** Creates the list (launcher) or returns the existing one. */
    public static synchronized ModList create() {
        if (instance == null) {
            instance = new ModList();
        }
        return instance;
    }

    public void addContainer(ModContainer container) {
        containers.put(container.getModId(), container);
    }

    /** Marks a mod that has no container here (e.g. "simplytents", "lambdynlights") as loaded or not. */
    public void setLoaded(String modId, boolean loaded) {
        if (loaded) {
            extraLoaded.add(modId);
        } else {
            extraLoaded.remove(modId);
        }
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId) || extraLoaded.contains(modId);
    }

    public int size() {
        return containers.size() + extraLoaded.size();
    }
}
