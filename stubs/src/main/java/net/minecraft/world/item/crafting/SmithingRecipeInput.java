// Stand-in for Minecraft's SmithingRecipeInput (see README): template, base and addition stacks.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/**
 * Slots 0, 1 and 2 hold the template, base and addition; any other index throws.
 */
public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return switch (index) {
            case 0 -> template;
            case 1 -> base;
            case 2 -> addition;
            default -> throw new IllegalArgumentException("Recipe does not contain slot " + index);
        };
    }

    @Override
    public int size() {
        return 3;
    }
}
