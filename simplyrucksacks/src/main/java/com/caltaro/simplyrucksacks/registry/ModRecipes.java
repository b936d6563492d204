/*
 * Registers the two custom recipe serializers, for rucksack upgrades and netherite lining, under
 * fixed names.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.recipe.NetheriteLiningRecipe;
import com.caltaro.simplyrucksacks.recipe.RucksackUpgradeRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class ModRecipes {
    /**
     * The factory returns the SERIALIZER held by the recipe class instead of constructing a new
     * one.
     */
    public static final Supplier<RecipeSerializer<RucksackUpgradeRecipe>> RUCKSACK_UPGRADE =
            Platform.register(
                    BuiltInRegistries.RECIPE_SERIALIZER, "rucksack_upgrade",
                    () -> RucksackUpgradeRecipe.SERIALIZER);

    public static final Supplier<RecipeSerializer<NetheriteLiningRecipe>> NETHERITE_LINING =
            Platform.register(
                    BuiltInRegistries.RECIPE_SERIALIZER, "netherite_lining",
                    () -> NetheriteLiningRecipe.SERIALIZER);

    public static void init() {
    }
}
