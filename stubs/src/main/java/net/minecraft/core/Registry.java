// Stand-in for the game's registry (see README): id <-> value maps with holders and tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
    @Override
    ResourceKey<? extends Registry<T>> key();

    /** Adds an entry (stand-in: the one write path; throws on duplicate ids). */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    @Nullable
    Identifier getKey(T value);

    int getId(@Nullable T value);

    @Nullable
    T byId(int id);

    @Nullable
    T getValue(@Nullable Identifier id);

    @Nullable
    T getValue(@Nullable ResourceKey<T> key);

    Optional<Holder.Reference<T>> get(Identifier id);

    Set<Identifier> keySet();

    int size();

    Holder<T> wrapAsHolder(T value);

    /** Drops cached tag contents so the next read goes to the tag files again. */
    void invalidateTags();

    void freeze();

    default boolean containsKey(Identifier id) {
        return getValue(id) != null;
    }

    default boolean containsKey(ResourceKey<T> key) {
        return getValue(key) != null;
    }

    default HolderSet<T> getTagOrEmpty(TagKey<T> tag) {
        return get(tag).<HolderSet<T>>map(n -> n).orElse(HolderSet.empty());
    }

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    default Codec<T> byNameCodec() {
        return Identifier.CODEC.flatXmap(id -> {
            // When a registry has a default, getValue returns it for an unknown id, so this
            // decodes without error (an unknown item decodes to air). The game's codec rejects any
            // unknown id.
            T v = getValue(id);
            return v != null ? DataResult.success(v) : DataResult.error(() -> "Unknown registry key in " + key().identifier() + ": " + id);
        }, v -> {
            Identifier id = getKey(v);
            return id != null ? DataResult.success(id) : DataResult.error(() -> "Unknown registry element in " + key().identifier() + ": " + v);
        });
    }

    static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return register(registry, Identifier.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }
}
