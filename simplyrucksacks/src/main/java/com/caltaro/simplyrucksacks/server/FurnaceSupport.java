package com.caltaro.simplyrucksacks.server;

import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.FurnaceState;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;

/**
 * Smelts the rucksack furnace's input slot using an ordinary {@link RecipeType#SMELTING} recipe.
 * The burn/cook progress is kept in the inventory's {@link FurnaceState}; this class is just the
 * rules of smelting.
 */
public final class FurnaceSupport {

    /** Cook progress lost per tick while the furnace cannot smelt. */
    private static final int COOL_RATE = 2;

    private FurnaceSupport() {}

    /**
     * Ticks the furnace: the fire burns down by one, a new fuel item is lit only when the fire is out
     * and there is something that can be smelted, cooking advances while lit, and progress cools off
     * otherwise. A result that cannot fit in the output slot is never completed.
     */
    public static void tick(ServerPlayer player, RucksackInventory inventory) {
        if (!inventory.hasModule(RucksackModule.FURNACE)) return;
        Level level = player.level();
        Compat.rememberFuel(level);

        FurnaceState previous = inventory.furnaceState();
        // The fire burns down before the relight check, so a fire that reaches 0 this tick can
        // take new fuel in the same tick. The clamp keeps an unlit furnace at 0.
        int lit = Math.max(0, previous.lit() - 1);
        int litDuration = previous.litDuration();
        int cook = previous.cookProgress();

        // Gear slot 13 is the input, 14 the fuel and 15 the output.
        ItemStack input = inventory.getGear(RucksackInventory.GEAR_FURNACE_INPUT);
        Optional<SmeltingRecipe> recipe = recipeFor(level, input);
        ItemStack result = recipe.map(found -> smelt(found, input, level)).orElse(ItemStack.EMPTY);
        // Smelting needs both a recipe result and room for it in the output. Otherwise no fuel is
        // lit and cooking cools off.
        boolean canSmelt = !result.isEmpty() && fits(inventory.getGear(RucksackInventory.GEAR_FURNACE_OUTPUT), result);

        if (lit == 0 && canSmelt) {
            lit = light(player, inventory);
            // Only burned fuel replaces the total, so a failed light keeps the previous duration.
            if (lit > 0) litDuration = lit;
        }
        if (lit > 0 && canSmelt) {
            cook++;
            // The recipe is present here, because canSmelt needs a non-empty result and only a
            // found recipe gives one.
            if (cook >= cookingTime(recipe.get())) {
                cook = 0;
                finish(inventory, result);
            }
        } else {
            // For example, progress 5 goes to 3, 1, then 0, and never below.
            cook = Math.max(0, cook - COOL_RATE);
        }

        // The state is written only when a value changed, so an idle furnace stores nothing each
        // tick.
        if (!previous.matches(lit, litDuration, cook)) {
            inventory.setFurnaceState(new FurnaceState(lit, litDuration, cook));
        }
    }

    /** Resolves the smelting recipe for {@code input}, if there is one. */
    public static Optional<SmeltingRecipe> recipeFor(Level level, ItemStack input) {
        // There is no recipe lookup off a server level, or for an empty input.
        if (input.isEmpty() || !(level instanceof ServerLevel serverLevel)) return Optional.empty();
        return serverLevel.recipeAccess()
                .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(input), serverLevel)
                .map(RecipeHolder::value);
    }

    /** The smelted output for {@code input}, assembled from the recipe. */
    private static ItemStack smelt(SmeltingRecipe recipe, ItemStack input, Level level) {
        return recipe.assemble(new SingleRecipeInput(input));
    }

    /** Ticks to smelt {@code recipe}. */
    public static int cookingTime(SmeltingRecipe recipe) {
        return recipe.cookingTime();
    }

    /**
     * Burns the gear fuel item and returns its burn time in ticks, or {@code 0} when it is not fuel.
     * Leaves the fuel's crafting remainder (e.g. an empty bucket) behind when the stack runs out.
     * No item is burned when the fuel does nothing.
     */
    private static int light(ServerPlayer player, RucksackInventory inventory) {
        ItemStack fuel = inventory.getGear(RucksackInventory.GEAR_FURNACE_FUEL);
        int burnTime = Compat.burnTime(player, fuel);
        if (burnTime <= 0) return 0;
        // The remainder is read before shrinking, while the stack still names its item.
        ItemStack remainder = Platform.craftingRemainder(fuel);
        fuel.shrink(1);
        // The shrunk stack is written back even when some fuel is left.
        if (fuel.isEmpty() && !remainder.isEmpty()) inventory.setGear(RucksackInventory.GEAR_FURNACE_FUEL, remainder);
        else inventory.setGear(RucksackInventory.GEAR_FURNACE_FUEL, fuel);
        return burnTime;
    }

    /** Moves one finished item into the output slot, leaving the input with one less. */
    private static void finish(RucksackInventory inventory, ItemStack result) {
        ItemStack output = inventory.getGear(RucksackInventory.GEAR_FURNACE_OUTPUT);
        // The copy keeps the output slot from sharing the result instance.
        if (output.isEmpty()) inventory.setGear(RucksackInventory.GEAR_FURNACE_OUTPUT, result.copy());
        else {
            output.grow(result.getCount());
            inventory.setGear(RucksackInventory.GEAR_FURNACE_OUTPUT, output);
        }
        ItemStack input = inventory.getGear(RucksackInventory.GEAR_FURNACE_INPUT);
        input.shrink(1);
        inventory.setGear(RucksackInventory.GEAR_FURNACE_INPUT, input);
    }

    /** Whether {@code result} fits in {@code output}: empty, or the same item and data with room left. */
    private static boolean fits(ItemStack output, ItemStack result) {
        if (output.isEmpty()) return true;
        if (!Compat.sameItemSameData(output, result)) return false;
        // For example, 60 in the output plus 1 result fits a stack of 64, but 64 plus 1 does not.
        return output.getCount() + result.getCount() <= output.getMaxStackSize();
    }
}
