// Stand-in for Minecraft's ResultContainer (see README): the one-slot output of a crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public class ResultContainer implements Container {
    private ItemStack item = ItemStack.EMPTY;
    @Nullable
    private RecipeHolder<?> recipeUsed;

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.item.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? this.item : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack old = this.item;
        this.item = ItemStack.EMPTY;
        return old;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return this.removeItem(slot, 0);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot == 0) {
            this.item = stack;
        }
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        this.item = ItemStack.EMPTY;
    }

    /** Records the recipe behind the current result; always allowed here. */
    public boolean setRecipeUsed(ServerPlayer player, RecipeHolder<?> recipe) {
        this.recipeUsed = recipe;
        return true;
    }
}
