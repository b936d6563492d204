// Stand-in for the game's ValueInput (see README): a keyed reader that loads values through codecs.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;

/**
 * Only some of the game's typed getters exist here, and each one calls read with a Codec.
 */
public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    Optional<ValueInput> child(String key);

    HolderLookup.Provider lookup();

    default Optional<Integer> getInt(String key) {
        return read(key, Codec.INT);
    }

    default int getIntOr(String key, int fallback) {
        return read(key, Codec.INT).orElse(fallback);
    }

    default float getFloatOr(String key, float fallback) {
        return read(key, Codec.FLOAT).orElse(fallback);
    }

    default Optional<String> getString(String key) {
        return read(key, Codec.STRING);
    }
}
