// Stand-in for Minecraft's MouseButtonInfo (see README): a mouse button with its modifiers.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) implements InputWithModifiers {
    @Override
    public int input() {
        return button;
    }
}
