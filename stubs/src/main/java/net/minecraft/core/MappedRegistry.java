// Stand-in for the game's mapped registry (see README): insertion-ordered entries, ids, holders, tags from the tag files.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable
    private final Identifier defaultKey;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<Identifier, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> boundTags = new HashMap<>();
    private final Map<TagKey<T>, Optional<List<Holder<T>>>> tagCache = new HashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> named = new HashMap<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable Identifier defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // Only the key is checked for duplicates here. The game also rejects a value that is
        // already registered under another key.
        if (byLocation.containsKey(entryKey.identifier())) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey.identifier() + "' to registry " + key.identifier());
        }
        Holder.Reference<T> ref = new Holder.Reference<>(this, entryKey, value);
        byId.add(ref);
        byLocation.put(entryKey.identifier(), ref);
        byValue.put(value, ref);
        tagCache.clear();
        return ref;
    }

    private T defaultValue() {
        Holder.Reference<T> ref = defaultKey == null ? null : byLocation.get(defaultKey);
        return ref == null ? null : ref.value();
    }

    @Override
    @Nullable
    public Identifier getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().identifier() : defaultKey;
    }

    @Override
    public int getId(@Nullable T value) {
        Holder.Reference<T> ref = value == null ? null : byValue.get(value);
        return ref == null ? -1 : byId.indexOf(ref);
    }

    @Override
    @Nullable
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).value() : defaultValue();
    }

    @Override
    @Nullable
    public T getValue(@Nullable Identifier id) {
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        return ref != null ? ref.value() : defaultValue();
    }

    @Override
    @Nullable
    public T getValue(@Nullable ResourceKey<T> entryKey) {
        return entryKey == null ? defaultValue() : getValue(entryKey.identifier());
    }

    @Override
    public boolean containsKey(Identifier id) {
        return byLocation.containsKey(id);
    }

    @Override
    public boolean containsKey(ResourceKey<T> entryKey) {
        return byLocation.containsKey(entryKey.identifier());
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byLocation.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return get(entryKey.identifier());
    }

    @Override
    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public int size() {
        return byId.size();
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.stream().map(Holder.Reference::value).toList().iterator();
    }

    @Override
    public synchronized Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        if (resolve(tag).isEmpty()) return Optional.empty();
        return Optional.of(named.computeIfAbsent(tag, t -> new HolderSet.Named<>(t, () -> resolve(t).orElse(List.of()))));
    }

    private synchronized Optional<List<Holder<T>>> resolve(TagKey<T> tag) {
        List<Holder<T>> bound = boundTags.get(tag);
        if (bound != null) return Optional.of(bound);
        Optional<List<Holder<T>>> cached = tagCache.get(tag);
        if (cached == null) {
            tagCache.put(tag, Optional.of(List.of()));
            cached = TagLoader.load(this, tag).map(Collections::unmodifiableList);
            tagCache.put(tag, cached);
        }
        return cached;
    }

    @Override
    public Stream<HolderSet.Named<T>> listTags() {
        Set<TagKey<T>> keys = new LinkedHashSet<>(TagLoader.listTags(this));
        keys.addAll(boundTags.keySet());
        List<HolderSet.Named<T>> out = new ArrayList<>();
        for (TagKey<T> k : keys) get(k).ifPresent(out::add);
        return out.stream();
    }

    @Override
    public synchronized void invalidateTags() {
        tagCache.clear();
    }

    @Override
    public void freeze() {
        // This only sets the flag, and register keeps accepting entries afterwards. The game's
        // frozen registry throws on any later write.
        frozen = true;
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + " (" + byId.size() + ")]";
    }
}
