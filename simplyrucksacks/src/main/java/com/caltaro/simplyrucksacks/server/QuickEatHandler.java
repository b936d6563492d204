package com.caltaro.simplyrucksacks.server;

import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.util.RucksackMessages;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

/**
 * Quick-eat: consumes an item from the rucksack by running the item's {@code finishUsingItem},
 * so its effects and remainder are handled the vanilla way.
 *
 * Priority: lunch-bag food first, then canteen-sleeve drinks. Drinks need no hunger gate.
 */
public final class QuickEatHandler {

    private QuickEatHandler() {}

    /**
     * Eats from the lunch bag or drinks from the canteen sleeve. With {@code silent} set, no message
     * explains why nothing was consumed.
     */
    public static void quickEat(ServerPlayer player, boolean silent) {
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null) return;

        boolean hasLunchBag = inventory.hasModule(RucksackModule.LUNCH_BAG);
        FoodData foodData = player.getFoodData();
        // Hunger also counts a full food bar with saturation below 20, so that player can still
        // eat.
        boolean hungry = foodData.getFoodLevel() < 20 || foodData.getSaturationLevel() < 20.0f;

        if (hasLunchBag && hungry) {
            // This can be 0 when only saturation is low. Then nothing with positive nutrition
            // fits, and the lowest nutrition is chosen.
            int needed = 20 - foodData.getFoodLevel();
            int best = pickBestFood(inventory, needed);
            if (best >= 0) {
                consume(player, inventory, best);
                return;
            }
        }

        // No lunch-bag food chosen -- try a drink from the canteen even if hunger is full.
        if (drinkFromCanteen(player, inventory)) return;

        // Silent calls stop here after nothing was consumed.
        if (silent) return;
        // Explain why nothing happened (information-only): no bag, empty bag, or just not hungry.
        if (!hasLunchBag && !inventory.hasModule(RucksackModule.CANTEEN_SLEEVE)) {
            // Neither module is present, so there is nowhere to eat or drink from.
            RucksackMessages.warn(player, "message.simplyrucksacks.no_lunch_bag");
        } else if (!hungry) {
            RucksackMessages.warn(player, "message.simplyrucksacks.not_hungry");
        } else {
            RucksackMessages.warn(player, "message.simplyrucksacks.lunch_bag_empty");
        }
    }

    /** Drinks one drink from the canteen sleeve (gear slots 16-19); true if it consumed one. */
    private static boolean drinkFromCanteen(ServerPlayer player, RucksackInventory inventory) {
        if (!inventory.hasModule(RucksackModule.CANTEEN_SLEEVE)) return false;
        // The canteen sleeve is gear slots 16 to 19. The first drink found is used.
        for (int s = RucksackInventory.GEAR_CANTEEN;
                s < RucksackInventory.GEAR_CANTEEN + RucksackInventory.CANTEEN_COUNT; s++) {
            ItemStack stack = inventory.getGear(s);
            if (!stack.isEmpty() && Compat.isDrink(stack)) {
                consume(player, inventory, s);
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the best food to consume from the lunch bag (gear slots 3-6).
     * Ranking: food that fits without going over (highest nutrition first) wins;
     * if nothing fits without overshooting, the item with the lowest nutrition is chosen.
     */
    private static int pickBestFood(RucksackInventory inventory, int needed) {
        int bestFit = -1;
        int bestFitNutrition = -1;
        int smallestSlot = -1;
        int smallestNutrition = Integer.MAX_VALUE;

        for (int s = RucksackInventory.GEAR_LUNCH;
                s < RucksackInventory.GEAR_LUNCH + RucksackInventory.LUNCH_COUNT; s++) {
            ItemStack stack = inventory.getGear(s);
            int nutrition = Compat.nutrition(stack);
            // Stacks with negative nutrition are skipped and are never chosen.
            if (nutrition < 0) continue;
            // The strict comparison keeps the earliest slot when nutrition ties.
            if (nutrition <= needed && nutrition > bestFitNutrition) {
                bestFitNutrition = nutrition;
                bestFit = s;
            }
            if (nutrition < smallestNutrition) {
                smallestNutrition = nutrition;
                smallestSlot = s;
            }
        }
        // For example, if 3 is needed and the bag holds 4 and 6, nothing fits and the 4 is chosen.
        // The result is -1 when no slot qualified.
        return bestFit >= 0 ? bestFit : smallestSlot;
    }

    /** Eats or drinks the stack at {@code gearOffset}, applying effects through the vanilla use pipeline. */
    private static void consume(ServerPlayer player, RucksackInventory inventory, int gearOffset) {
        ItemStack stack = inventory.getGear(gearOffset);
        // finishUsingItem acts on a one-item copy, and the rucksack stack is shrunk separately.
        ItemStack toEat = stack.copy();
        toEat.setCount(1);
        // Whether it is a drink is read before use, since finishUsingItem may change the copy.
        boolean drink = Compat.isDrink(toEat);
        ItemStack result = toEat.finishUsingItem(player.level(), player);
        stack.shrink(1);
        // An emptied slot is set to EMPTY rather than to the zero-count stack.
        inventory.setGear(gearOffset, stack.isEmpty() ? ItemStack.EMPTY : stack);

        // finishUsingItem may return a container (e.g. an empty bowl); give it to the player or drop it
        if (!result.isEmpty() && !ItemStack.isSameItem(result, toEat)
                && !player.addItem(result)) {
            // The container is dropped when the player's inventory has no room.
            Compat.drop(player, result);
        }

        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                drink ? Compat.drinkSound() : SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 0.5f, 1.0f);
    }
}
