package com.caltaro.simplyrucksacks.data;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The per-stack storage seam, backed by data components. Keeping access here
 * means only this class has to change if the backend does.
 */
public final class StackData {
    private StackData() {
    }

    @Nullable
    public static <T> T get(ItemStack stack, StackKey<T> key) {
        // Returns null when the component is absent.
        return stack.get(key.component());
    }

    public static <T> T getOrDefault(ItemStack stack, StackKey<T> key, T def) {
        T value = get(stack, key);
        // An absent component yields def.
        return value != null ? value : def;
    }

    public static boolean has(ItemStack stack, StackKey<?> key) {
        return stack.has(key.component());
    }

    public static <T> void set(ItemStack stack, StackKey<T> key, T value) {
        stack.set(key.component(), value);
    }

    public static void remove(ItemStack stack, StackKey<?> key) {
        stack.remove(key.component());
    }

    public static <T> void copy(ItemStack from, ItemStack to, StackKey<T> key) {
        T value = get(from, key);
        // An absent value on the source leaves any existing value on the target untouched; nothing
        // is removed.
        if (value != null) {
            set(to, key, value);
        }
    }
}
