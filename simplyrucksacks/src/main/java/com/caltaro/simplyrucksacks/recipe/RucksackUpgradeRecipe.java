/*
 * Defines a smithing-table recipe that applies one rucksack upgrade item to a rucksack, with the
 * template slot left empty. kindOf maps the addition item to a Kind, and upgradeFor checks the
 * slots and asks that Kind whether it fits the rucksack's current settings. matches only tests
 * that outcome, while assemble runs upgradeFor again through upgrade before changing a copy of the
 * base. Frame upgrades raise the frame tier one step at a time, and each storage upgrade is added
 * once. A single shared instance is served by a serializer that stores no data.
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

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Applies rucksack upgrades. **/
public class RucksackUpgradeRecipe implements SmithingRecipe {
    @Override
    public Optional<Ingredient> templateIngredient() {
        // No template is needed, and upgradeFor goes further by refusing any input whose template
        // slot is not empty.
        return Optional.empty();
    }

    @Override
    public Ingredient baseIngredient() {
        return Ingredient.of(ModItems.RUCKSACK.get());
    }

    @Override
    public Optional<Ingredient> additionIngredient() {
        // This list must match the items kindOf recognises. An item listed here but missing from
        // kindOf would never match.
        return Optional.of(
            Ingredient.of(
                ModItems.IRON_FRAME_UPGRADE.get(),
                ModItems.GOLD_FRAME_UPGRADE.get(),
                ModItems.DIAMOND_FRAME_UPGRADE.get(),
                ModItems.SIDE_POCKET.get(),
                ModItems.EXPANDED_MAIN_BAG.get(),
                ModItems.DEEP_EXPEDITION_POCKET.get()
            )
        );
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    /** The upgrade kinds: frame tiers, or storage upgrades by value. **/
    private enum Kind {
        IRON_FRAME(1), GOLD_FRAME(2), DIAMOND_FRAME(3),
        SIDE_POCKET(RucksackSettings.SIDE_POCKET, true), EXPANDED_BAG(RucksackSettings.EXPANDED_BAG, true),
        DEEP_POCKET(RucksackSettings.DEEP_POCKET, true);

        /**
         * Holds the frame tier for frame kinds, or the RucksackSettings storage value for storage
         * kinds. The storage flag selects which meaning applies.
         */
        private final int value;
        private final boolean storage;

        Kind(int frameTier) {
            this(frameTier, false);
        }

        Kind(int value, boolean storage) {
            this.value = value;
            this.storage = storage;
        }

        /** Frame upgrades apply only as the next tier up; storage upgrades only if not yet present. **/
        boolean appliesTo(RucksackSettings s) {
            // For example, a tier-1 rucksack accepts GOLD_FRAME (2 == 1 + 1) but not DIAMOND_FRAME
            // (3 != 2), so tiers cannot be skipped or repeated. A storage kind is refused once
            // hasStorageUpgrade reports its value as present.
            return storage
                ? !s.hasStorageUpgrade(value)
                : value == s.frameTier() + 1;
        }

        /**
         * Only called from upgrade, after upgradeFor has checked appliesTo, so a frame tier set
         * here is exactly one above the old one.
         */
        RucksackSettings apply(RucksackSettings s) {
            return storage
                ? s.withStorageUpgrade(value)
                : s.withFrameTier(value);
        }
    }

    /**
     * Returns null for any item that is not one of the six upgrade items, which makes upgradeFor
     * reject the input.
     */
    private static @Nullable Kind kindOf(ItemStack stack) {
        if (stack.is(ModItems.IRON_FRAME_UPGRADE.get())) return Kind.IRON_FRAME;
        if (stack.is(ModItems.GOLD_FRAME_UPGRADE.get())) return Kind.GOLD_FRAME;
        if (stack.is(ModItems.DIAMOND_FRAME_UPGRADE.get())) return Kind.DIAMOND_FRAME;
        if (stack.is(ModItems.SIDE_POCKET.get())) return Kind.SIDE_POCKET;
        if (stack.is(ModItems.EXPANDED_MAIN_BAG.get())) return Kind.EXPANDED_BAG;
        if (stack.is(ModItems.DEEP_EXPEDITION_POCKET.get())) return Kind.DEEP_POCKET;
        return null;
    }

    private static @Nullable Kind upgradeFor(
        ItemStack template,
        ItemStack base,
        ItemStack addition
    ) {
        // A filled template slot, or a base that is not a RucksackItem, rules the recipe out.
        if (!template.isEmpty() || !(base.getItem() instanceof RucksackItem)) return null;

        Kind kind = kindOf(addition);
        if (kind == null) return null;

        // A rucksack without a SETTINGS component is judged against RucksackSettings.DEFAULT.
        RucksackSettings settings = StackData.getOrDefault(base, ModDataComponents.SETTINGS,
            RucksackSettings.DEFAULT);
        return kind.appliesTo(settings) ? kind : null;
    }

    @Override
    public boolean matches(
        SmithingRecipeInput input,
        Level level
    ) {
        return upgradeFor(input.template(), input.base(), input.addition()) != null;
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        return upgrade(input.template(), input.base(), input.addition());
    }

    /** Builds the upgraded rucksack: copy base, apply the upgrade, and keep everything else. **/
    private static ItemStack upgrade(ItemStack template, ItemStack base, ItemStack addition) {
        Kind kind = upgradeFor(template, base, addition);
        // If assemble runs on input that no longer matches, it yields an empty stack rather than
        // an unchanged rucksack.
        if (kind == null) return ItemStack.EMPTY;

        // Only the copy is changed, so the base in the slot stays as it was. The four components
        // below are copied across explicitly, as in NetheriteLiningRecipe.
        ItemStack result = base.copy();
        RucksackSettings s = StackData.getOrDefault(result, ModDataComponents.SETTINGS,
            RucksackSettings.DEFAULT);
        StackData.set(result, ModDataComponents.SETTINGS, kind.apply(s));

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
        return ModRecipes.RUCKSACK_UPGRADE.get();
    }

    /**
     * INSTANCE is declared before SERIALIZER so it is already set when the unit codecs capture it.
     * Both codecs carry no data and always produce this one instance.
     */
    private static final RucksackUpgradeRecipe INSTANCE =
        new RucksackUpgradeRecipe();
    public static final RecipeSerializer<RucksackUpgradeRecipe> SERIALIZER =
        new RecipeSerializer<>(MapCodec.unit(INSTANCE), StreamCodec.unit(INSTANCE));
}
