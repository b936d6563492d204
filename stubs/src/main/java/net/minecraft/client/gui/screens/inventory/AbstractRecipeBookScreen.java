// Stand-in for Minecraft's AbstractRecipeBookScreen (see README): a container screen with a recipe book beside it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractRecipeBookScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected final RecipeBookComponent<?> recipeBookComponent;

    protected AbstractRecipeBookScreen(T menu, RecipeBookComponent<?> recipeBookComponent, Inventory playerInventory,
            Component title) {
        super(menu, playerInventory, title);
        this.recipeBookComponent = recipeBookComponent;
    }

    @Override
    protected void init() {
        super.init();
        // Only leftPos is set here; Minecraft's init also sets up the recipe book and adds its
        // toggle button.
        leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
    }
}
