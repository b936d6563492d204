// Stand-in for Blaze3D's InputConstants (see README): key identities and the physical key state the host sets.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_1 = 49;
    public static final int KEY_9 = 57;
    public static final int KEY_E = 69;
    public static final int KEY_Q = 81;
    public static final Key UNKNOWN = Type.KEYBOARD.getOrCreate(-1);

    /** Keys held down right now (keyboard codes), set by the host's KeyboardHandler or by tests. */
    private static final Set<Integer> HELD = new HashSet<>();

    private InputConstants() {
    }

    /**
     * Always gives a keyboard key, ignoring the scancode; Minecraft's version falls back to
     * Type.SCANCODE when the event's key code is -1.
     */
    public static Key getKey(KeyEvent event) {
        return Type.KEYBOARD.getOrCreate(event.key());
    }

    /**
     * Takes no window and only reads HELD as the host fills it, while Minecraft's version asks
     * GLFW for the window's live key state.
     */
    public static boolean isKeyDown(int keyCode) {
        return HELD.contains(keyCode);
    }

    /** Host side: record a physical key as held or released. */
    public static void setKeyDown(int keyCode, boolean down) {
        if (down) {
            HELD.add(keyCode);
        } else {
            HELD.remove(keyCode);
        }
    }

    public enum Type {
        KEYBOARD("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(prefix + "." + v, this, v));
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public Component getDisplayName() {
            return Component.literal(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
