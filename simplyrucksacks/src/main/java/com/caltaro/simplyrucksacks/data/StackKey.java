package com.caltaro.simplyrucksacks.data;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

/** Typed key for per-stack storage, used through StackData. */
public final class StackKey<T> {
    private final String name;
    private final Codec<T> codec;
    // Lazy so keys can be declared as constants before the component registers.
    private final Supplier<DataComponentType<T>> component;

    public StackKey(String name, Codec<T> codec, Supplier<DataComponentType<T>> component) {
        this.name = name;
        this.codec = codec;
        this.component = component;
    }

    public DataComponentType<T> component() {
        // Resolved on every call, not cached.
        return component.get();
    }

    public Codec<T> codec() {
        return codec;
    }

    public String tagName() {
        // Prefixes the mod namespace, so a key named "x" gives "simplyrucksacks:x".
        return "simplyrucksacks:" + name;
    }
}
