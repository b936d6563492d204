// Stand-in for Minecraft's SmithingRecipe (see README): a smithing-table recipe over template, base and addition.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.world.level.Level;

/**
 * Matches when the base passes its ingredient and the template and addition pass their optional
 * ones.
 */
public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
    Optional<Ingredient> templateIngredient();

    Ingredient baseIngredient();

    Optional<Ingredient> additionIngredient();

    @Override
    RecipeSerializer<? extends SmithingRecipe> getSerializer();

    @Override
    default RecipeType<SmithingRecipe> getType() {
        return RecipeType.SMITHING;
    }

    @Override
    default boolean matches(SmithingRecipeInput input, Level level) {
        return Ingredient.testOptionalIngredient(templateIngredient(), input.template())
                && baseIngredient().test(input.base())
                && Ingredient.testOptionalIngredient(additionIngredient(), input.addition());
    }
}
