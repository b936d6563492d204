// Stand-in for Minecraft's MouseButtonEvent (see README): a click position with its button.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) implements InputWithModifiers {
    public MouseButtonEvent(double x, double y, int button) {
        this(x, y, new MouseButtonInfo(button, 0));
    }

    public int button() {
        return buttonInfo.button();
    }

    @Override
    public int input() {
        return button();
    }

    @Override
    public int modifiers() {
        return buttonInfo.modifiers();
    }
}
