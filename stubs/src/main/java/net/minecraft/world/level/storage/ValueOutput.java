// Stand-in for the game's ValueOutput (see README): a keyed writer that saves values through codecs.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import org.jetbrains.annotations.Nullable;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    default <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) {
            store(key, codec, value);
        }
    }

    default void putBoolean(String key, boolean value) {
        store(key, Codec.BOOL, value);
    }

    default void putInt(String key, int value) {
        store(key, Codec.INT, value);
    }

    default void putLong(String key, long value) {
        store(key, Codec.LONG, value);
    }

    default void putFloat(String key, float value) {
        store(key, Codec.FLOAT, value);
    }

    default void putDouble(String key, double value) {
        store(key, Codec.DOUBLE, value);
    }

    default void putString(String key, String value) {
        store(key, Codec.STRING, value);
    }

    ValueOutput child(String key);

    void discard(String key);

    boolean isEmpty();
}
