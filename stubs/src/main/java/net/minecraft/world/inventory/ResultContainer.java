// Stand-in for Minecraft's ResultContainer (see README): the one-slot output of a crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public class ResultContainer extends SimpleContainer {
    @Nullable
    private RecipeHolder<?> recipeUsed;

    public ResultContainer() {
        super(1);
    }

    /** Taking from the result always takes the whole stack. */
    @Override
    public ItemStack removeItem(int slot, int amount) {
        return removeItemNoUpdate(slot);
    }

    /** Records the recipe behind the current result; always allowed here. */
    public boolean setRecipeUsed(ServerPlayer player, RecipeHolder<?> recipe) {
        this.recipeUsed = recipe;
        return true;
    }
}
