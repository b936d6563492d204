/*
 * Registers every item of the mod through Platform.register, each with properties whose id is
 * built from the same name as its registry entry. Most are plain Item instances made by simple,
 * while the rucksack and the hook's block item have their own factories. Static fields initialise
 * top to bottom, so the register calls run in the order the fields are listed.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class ModItems {
    /**
     * stacksTo(1) sets the maximum stack size to one, so each rucksack sits in its own slot.
     */
    public static final Supplier<RucksackItem> RUCKSACK = register(
            "rucksack", properties -> new RucksackItem(properties.stacksTo(1)));
    public static final Supplier<Item> CANVAS = simple("canvas");
    /**
     * ModBlocks.BACKPACK_HOOK is read only when the factory runs, so the block must be available
     * by then. useBlockDescriptionPrefix makes the item use the block's translation key.
     */
    public static final Supplier<BlockItem> BACKPACK_HOOK = register(
            "backpack_hook",
            properties -> new BlockItem(ModBlocks.BACKPACK_HOOK.get(), properties.useBlockDescriptionPrefix()));
    public static final Supplier<Item> TENT_HARNESS = simple("tent_harness");
    public static final Supplier<Item> TOOL_RACK = simple("tool_rack");
    public static final Supplier<Item> SMART_SWAP_CHIP = simple("smart_swap_chip");
    public static final Supplier<Item> LANTERN_HOOK = simple("lantern_hook");
    public static final Supplier<Item> LUNCH_BAG = simple("lunch_bag");
    public static final Supplier<Item> ARROW_QUIVER = simple("arrow_quiver");
    public static final Supplier<Item> GLIDER_HARNESS = simple("glider_harness");
    public static final Supplier<Item> CANTEEN_SLEEVE = simple("canteen_sleeve");
    public static final Supplier<Item> IRON_FRAME_UPGRADE = simple("iron_frame_upgrade");
    public static final Supplier<Item> GOLD_FRAME_UPGRADE = simple("gold_frame_upgrade");
    public static final Supplier<Item> DIAMOND_FRAME_UPGRADE = simple("diamond_frame_upgrade");
    public static final Supplier<Item> SIDE_POCKET = simple("side_pocket");
    public static final Supplier<Item> EXPANDED_MAIN_BAG = simple("expanded_main_bag");
    public static final Supplier<Item> DEEP_EXPEDITION_POCKET = simple("deep_expedition_pocket");

    /**
     * properties(name) is called inside the lambda, so each item gets a fresh Properties object,
     * made only when its factory runs.
     */
    private static <T extends Item> Supplier<T> register(
            String name, Function<Item.Properties, T> factory) {
        return Platform.register(
                BuiltInRegistries.ITEM, name, () -> factory.apply(properties(name)));
    }

    private static Supplier<Item> simple(String name) {
        return register(name, Item::new);
    }

    private static Item.Properties properties(String name) {
        Item.Properties properties = new Item.Properties();
        properties.setId(ResourceKey.create(Registries.ITEM, SimplyRucksacks.id(name)));
        return properties;
    }

    public static void init() {
    }
}
