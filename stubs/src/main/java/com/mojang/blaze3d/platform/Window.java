// Stand-in for Blaze3D's Window (see README): only the GUI-scaled size screens are laid out in.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth = 640;
    private int guiScaledHeight = 360;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    /** Host side: change the scaled size (the open screen is re-initialised by Minecraft.resize). */
    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
