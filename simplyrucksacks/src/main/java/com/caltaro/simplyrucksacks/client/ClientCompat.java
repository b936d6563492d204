package com.caltaro.simplyrucksacks.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

/** Client-side twin of {@link com.caltaro.simplyrucksacks.compat.Compat}: version-varying client calls. */
public final class ClientCompat {
    private ClientCompat() {
    }

    /** The open screen, or null when none is open. */
    @Nullable
    public static Screen screen(Minecraft minecraft) {
        return minecraft.screen;
    }

    /** Opens {@code screen}; null closes the open one. */
    public static void setScreen(Minecraft minecraft, @Nullable Screen screen) {
        minecraft.setScreen(screen);
    }
}
