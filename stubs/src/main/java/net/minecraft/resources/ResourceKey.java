// Stand-in for the game's resource key (see README): a registry id plus an element id, interned.
package net.minecraft.resources;

import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

public final class ResourceKey<T> implements Comparable<ResourceKey<?>> {
    /**
     * This stub holds every key strongly for as long as the class is loaded, keyed by the joined
     * string, while the game's intern table holds its keys weakly.
     */
    private static final ConcurrentHashMap<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final Identifier registryName;
    private final Identifier identifier;

    private ResourceKey(Identifier registryName, Identifier identifier) {
        this.registryName = registryName;
        this.identifier = identifier;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> create(Identifier registryName, Identifier id) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + "/" + id, k -> new ResourceKey<>(registryName, id));
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier id) {
        return create(registryKey.identifier, id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return create(Identifier.withDefaultNamespace("root"), id);
    }

    public Identifier identifier() {
        return identifier;
    }

    public Identifier location() {
        return identifier;
    }

    @Override
    public int compareTo(ResourceKey<?> o) {
        int c = registryName.compareTo(o.registryName);
        return c != 0 ? c : identifier.compareTo(o.identifier);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + identifier + "]";
    }
}
