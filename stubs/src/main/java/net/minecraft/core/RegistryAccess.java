// Stand-in for the game's registry access (see README): a provider over the built-in registries.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The one registry access of the stand-in: every built-in registry. */
    RegistryAccess BUILTIN = new RegistryAccess() {
    };
    RegistryAccess EMPTY = BUILTIN;

    @Override
    @SuppressWarnings("unchecked")
    default <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return Optional.ofNullable((Registry<T>) BuiltInRegistries.REGISTRY.getValue(registryKey.identifier()));
    }

    @Override
    @SuppressWarnings("unchecked")
    default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> registryKey) {
        Registry<E> r = (Registry<E>) BuiltInRegistries.REGISTRY.getValue(registryKey.identifier());
        if (r == null) throw new IllegalStateException("Missing registry: " + registryKey);
        return r;
    }

    interface Frozen extends RegistryAccess {
    }
}
