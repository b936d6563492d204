// Stand-in for Minecraft's Tooltip (see README): a widget's hover text.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public Component message() {
        return message;
    }
}
