// Stand-in for Minecraft's CraftingRecipe (see README): a crafting-grid recipe.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<CraftingRecipe> getType() {
        return RecipeType.CRAFTING;
    }

    /** What stays in each input cell after crafting (e.g. an empty bucket). */
    default List<ItemStack> getRemainingItems(CraftingInput input) {
        List<ItemStack> out = new ArrayList<>(input.size());
        for (int i = 0; i < input.size(); i++) {
            ItemStackTemplate remainder = input.getItem(i).getCraftingRemainder();
            out.add(remainder == null ? ItemStack.EMPTY : remainder.create());
        }
        return out;
    }
}
