// Stand-in for Minecraft's KeyEvent (see README): a key code, scan code and modifiers.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    public KeyEvent(int key) {
        this(key, 0, 0);
    }

    @Override
    public int input() {
        return key;
    }

    public boolean isEscape() {
        return key == InputConstants.KEY_ESCAPE;
    }
}
