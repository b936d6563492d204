/*
 * Generates a getter for the protected recipe book component of a recipe-book screen, so callers
 * can reach it by casting the screen to this interface.
 */
package com.caltaro.simplyrucksacks.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reaches the protected recipe book component off an {@code AbstractRecipeBookScreen}. */
@Mixin(AbstractRecipeBookScreen.class)
public interface AbstractRecipeBookScreenAccessor {

  @Accessor("recipeBookComponent")
  RecipeBookComponent<?> simplyrucksacks$recipeBook();
}
