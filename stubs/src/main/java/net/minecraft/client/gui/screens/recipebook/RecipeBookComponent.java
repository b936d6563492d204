// Stand-in for Minecraft's RecipeBookComponent (see README): only the recipe book's visibility and width.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeBookComponent<T extends AbstractContainerMenu> {
    protected final T menu;
    private boolean visible;

    public RecipeBookComponent(T menu) {
        this.menu = menu;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The container's left edge: centred, or pushed right of the open book. */
    public int updateScreenPosition(int width, int imageWidth) {
        return visible ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }
}
