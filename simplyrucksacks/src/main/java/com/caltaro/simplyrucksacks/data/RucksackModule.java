/*
 * Lists the module kinds a rucksack slot can hold, each tied to the item that represents it, and
 * maps an item stack back to its module by matching items.
 */
package com.caltaro.simplyrucksacks.data;

import com.caltaro.simplyrucksacks.registry.ModItems;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/** Modules a user fits into the rucksack's module slots. */
public enum RucksackModule {
    TENT_HARNESS(() -> ModItems.TENT_HARNESS.get()),
    TOOL_RACK(() -> ModItems.TOOL_RACK.get()),
    SMART_SWAP_CHIP(() -> ModItems.SMART_SWAP_CHIP.get()),
    LANTERN_HOOK(() -> ModItems.LANTERN_HOOK.get()),
    LUNCH_BAG(() -> ModItems.LUNCH_BAG.get()),
    ARROW_QUIVER(() -> ModItems.ARROW_QUIVER.get()),
    GLIDER_HARNESS(() -> ModItems.GLIDER_HARNESS.get()),
    CANTEEN_SLEEVE(() -> ModItems.CANTEEN_SLEEVE.get()),
    CRAFTING_TABLE(() -> Items.CRAFTING_TABLE),
    FURNACE(() -> Items.FURNACE);

    // Suppliers, not Item references: items are resolved lazily on first use.
    private final Supplier<Item> item;

    RucksackModule(Supplier<Item> item) {
        this.item = item;
    }

    public Item item() {
        return item.get();
    }

    /**
     * Lower-cases the constant name, so LUNCH_BAG gives module.simplyrucksacks.lunch_bag.
     */
    public String translationKey() {
        return "module.simplyrucksacks." + name().toLowerCase(Locale.ROOT);
    }

    @Nullable
    public static RucksackModule fromStack(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        for (RucksackModule module : values()) {
            if (stack.is(module.item())) {
                return module;
            }
        }
        return null;
    }

    /**
     * Uses the same lookup as fromStack, so an empty stack is never a module.
     */
    public static boolean isModule(ItemStack stack) {
        return fromStack(stack) != null;
    }
}
