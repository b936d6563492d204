// Stand-in for the game's ValueOutput (see README): a keyed writer that saves values through codecs.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    default void putInt(String key, int value) {
        store(key, Codec.INT, value);
    }

    default void putFloat(String key, float value) {
        store(key, Codec.FLOAT, value);
    }

    default void putString(String key, String value) {
        store(key, Codec.STRING, value);
    }

    ValueOutput child(String key);

    void discard(String key);

    boolean isEmpty();
}
