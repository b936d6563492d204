// Stand-in for Minecraft's InputWithModifiers (see README): an input carrying GLFW modifier bits.
package net.minecraft.client.input;

public interface InputWithModifiers {
    int MOD_SHIFT = 1;
    int MOD_CONTROL = 2;

    int input();

    int modifiers();

    default boolean hasShiftDown() {
        return (modifiers() & MOD_SHIFT) != 0;
    }

    default boolean hasControlDown() {
        return (modifiers() & MOD_CONTROL) != 0;
    }
}
