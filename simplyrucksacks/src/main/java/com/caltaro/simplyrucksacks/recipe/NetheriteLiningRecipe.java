/*
 * Defines a smithing-table recipe that makes a rucksack fireproof using the netherite upgrade
 * template and a netherite ingot. matches hands the three slots to canLine, which checks the slot
 * items and then the rucksack's settings, and assemble hands them to line, which builds the result
 * from a copy of the base. The ingredient methods only describe the slots, while the real checks
 * sit in canLine, so the two must be changed together. One shared instance is served by a
 * serializer that stores no data.
 */
package com.caltaro.simplyrucksacks.recipe;

import com.mojang.serialization.MapCodec;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.caltaro.simplyrucksacks.registry.ModRecipes;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

/** Adds the fireproof NETHERITE LINING to a rucksack. **/
public class NetheriteLiningRecipe implements SmithingRecipe {
    @Override
    public Optional<Ingredient> templateIngredient() {
        return Optional.of(
            Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE)
        );
    }

    @Override
    public Ingredient baseIngredient() {
        return Ingredient.of(ModItems.RUCKSACK.get());
    }

    @Override
    public Optional<Ingredient> additionIngredient() {
        return Optional.of(Ingredient.of(Items.NETHERITE_INGOT));
    }

    /**
     * NOT_PLACEABLE keeps the recipe book from trying to fill the smithing slots for this recipe.
     */
    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    private static boolean isTemplate(ItemStack stack) {
        return stack.is(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
    }

    private static boolean isBase(ItemStack stack) {
        // Any RucksackItem passes here, while baseIngredient names only the registered rucksack
        // item.
        return stack.getItem() instanceof RucksackItem;
    }

    private static boolean isAddition(ItemStack stack) {
        return stack.is(Items.NETHERITE_INGOT);
    }

    @Override
    public boolean matches(
        SmithingRecipeInput input,
        Level level
    ) {
        return canLine(input.template(), input.base(), input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        return line(input.base(), input.addition());
    }

    private static boolean canLine(
        ItemStack template,
        ItemStack base,
        ItemStack addition
    ) {
        if (
            !(
                isTemplate(template) &&
                    isBase(base) &&
                    isAddition(addition)
            )
        ) {
            return false;
        }
        // A stack without a SETTINGS component is judged against RucksackSettings.DEFAULT.
        RucksackSettings settings = StackData.getOrDefault(
            base,
            ModDataComponents.SETTINGS,
            RucksackSettings.DEFAULT
        );
        // A rucksack is lined only once, and only at frame tier 3 or above. A tier-3 rucksack that
        // is not yet fireproof matches, but a tier-2 one or one already fireproof is refused, so
        // no result appears.
        return !settings.fireproof() && settings.frameTier() >= 3;
    }

    /** Copies the rucksack, marks it fireproof, and carries over its data. **/
    private static ItemStack line(ItemStack base, ItemStack ingot) {
        // Working on a copy leaves the base stack in the input slot untouched, and reading
        // settings from the copy lets the new value replace them.
        ItemStack result = base.copy();
        RucksackSettings settings = StackData.getOrDefault(
            result,
            ModDataComponents.SETTINGS,
            RucksackSettings.DEFAULT
        );
        StackData.set(
            result,
            ModDataComponents.SETTINGS,
            settings.withFireproof(true)
        );

        // The result gets the ingot's DAMAGE_RESISTANT component only when the ingot has one;
        // otherwise it keeps whatever the base copy carried.
        DamageResistant fromIngot = ingot.get(DataComponents.DAMAGE_RESISTANT);
        if (fromIngot != null) result.set(DataComponents.DAMAGE_RESISTANT, fromIngot);

        // These four components are copied from base explicitly through StackData.copy, the same
        // list RucksackUpgradeRecipe uses.
        StackData.copy(base, result, ModDataComponents.STORAGE);
        StackData.copy(base, result, ModDataComponents.MODULES);
        StackData.copy(base, result, ModDataComponents.GEAR);
        StackData.copy(base, result, ModDataComponents.FURNACE);
        return result;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public String group() {
        return "";
    }

    /**
     * No unlock toast is shown for this computed recipe.
     */
    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public RecipeSerializer<? extends SmithingRecipe> getSerializer() {
        return ModRecipes.NETHERITE_LINING.get();
    }

    /**
     * INSTANCE must be declared before SERIALIZER, because static fields initialise in order and
     * the unit codecs would otherwise capture null.
     */
    private static final NetheriteLiningRecipe INSTANCE =
        new NetheriteLiningRecipe();
    /**
     * The unit codecs write no data and always decode to INSTANCE, since the recipe has no
     * configurable fields.
     */
    public static final RecipeSerializer<NetheriteLiningRecipe> SERIALIZER =
        new RecipeSerializer<>(MapCodec.unit(INSTANCE), StreamCodec.unit(INSTANCE));
}
