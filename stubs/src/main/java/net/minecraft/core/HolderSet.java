// Stand-in for the game's holder set (see README): a direct list of holders or a named tag whose contents resolve lazily.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> stream() {
        return contents().stream();
    }

    default int size() {
        return contents().size();
    }

    default boolean contains(Holder<T> holder) {
        for (Holder<T> h : contents()) {
            // A holder is matched when its value is the same object as a member's value, even if
            // it is a different holder. The game's direct set matches the holder itself instead.
            if (h == holder || h.value() == holder.value()) return true;
        }
        return false;
    }

    default Optional<TagKey<T>> unwrapKey() {
        return Optional.empty();
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    static <T> Direct<T> empty() {
        return new Direct<>(List.of());
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    /** A tag: contents come from a supplier (the registry's tag data) and are re-read when it changes. */
    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final Supplier<List<Holder<T>>> source;

        public Named(TagKey<T> key, Supplier<List<Holder<T>>> source) {
            this.key = key;
            this.source = source;
        }

        @Override
        public List<Holder<T>> contents() {
            return source.get();
        }

        @Override
        public boolean contains(Holder<T> holder) {
            for (Holder<T> h : contents()) {
                if (h == holder || h.isBound() && holder.isBound() && h.value() == holder.value()) return true;
            }
            return false;
        }

        @Override
        public Optional<TagKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "NamedSet(" + key + ")" + contents();
        }
    }
}
