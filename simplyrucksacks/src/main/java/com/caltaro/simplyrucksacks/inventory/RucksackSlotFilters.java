package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.ToolKind;
import com.caltaro.simplyrucksacks.integration.SimplyTentsCompat;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModTags;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;

/**
 * Per-position gear slot rules. A specialized slot stays locked until its module is installed
 * (see {@link RucksackInventory#hasModule}).
 */
public final class RucksackSlotFilters {

    private RucksackSlotFilters() {}

    /** True when {@code stack} fits the gear slot at {@code gearOffset} and the slot's module is installed. */
    public static boolean acceptsGear(RucksackInventory inventory, int gearOffset, ItemStack stack) {
        // An empty stack is always accepted, before any module check, so any slot can be cleared,
        // the furnace output included.
        if (stack.isEmpty()) {
            return true;
        }

        // Offset layout: 0 tent, 1 lantern, 2 glider, 3–6 lunch bag, 7–11 tool rack, 12 quiver,
        // 13–15 furnace, 16–19 canteen. Any other offset, negative included, falls through to
        // false.
        if (gearOffset == RucksackInventory.GEAR_TENT) {
            return inventory.hasModule(RucksackModule.TENT_HARNESS) && isTent(stack);
        }
        if (gearOffset == RucksackInventory.GEAR_LANTERN) {
            return inventory.hasModule(RucksackModule.LANTERN_HOOK) && isLightSource(stack);
        }
        if (gearOffset == RucksackInventory.GEAR_GLIDER) {
            return inventory.hasModule(RucksackModule.GLIDER_HARNESS) && isGlider(stack);
        }

        // Lunch bag
        if (inRegion(gearOffset, RucksackInventory.GEAR_LUNCH, RucksackInventory.LUNCH_COUNT)) {
            return inventory.hasModule(RucksackModule.LUNCH_BAG) && isFood(stack);
        }

        // Tool rack
        if (inRegion(gearOffset, RucksackInventory.GEAR_TOOLS, RucksackInventory.TOOL_COUNT)) {
            // The tool rack is gated by hasToolRack, not a module. Each position takes only its
            // own kind, so offset 9 asks rack index 2.
            return inventory.hasToolRack()
                    && ToolKind.byRackIndex(gearOffset - RucksackInventory.GEAR_TOOLS).matches(stack);
        }

        // Arrow quiver
        if (inRegion(gearOffset, RucksackInventory.GEAR_QUIVER, RucksackInventory.QUIVER_COUNT)) {
            return inventory.hasModule(RucksackModule.ARROW_QUIVER) && isArrow(stack);
        }

        // Furnace input, fuel and output
        if (gearOffset == RucksackInventory.GEAR_FURNACE_INPUT) {
            // The furnace input takes any non-empty item once the furnace module is installed.
            return inventory.hasModule(RucksackModule.FURNACE);
        }
        if (gearOffset == RucksackInventory.GEAR_FURNACE_FUEL) {
            return inventory.hasModule(RucksackModule.FURNACE) && isFuel(stack);
        }
        if (gearOffset == RucksackInventory.GEAR_FURNACE_OUTPUT) {
            // Output is extract-only.
            return false;
        }

        // Canteen sleeve
        if (inRegion(gearOffset, RucksackInventory.GEAR_CANTEEN, RucksackInventory.CANTEEN_COUNT)) {
            return inventory.hasModule(RucksackModule.CANTEEN_SLEEVE) && isDrink(stack);
        }

        return false;
    }

    /** Any item that burns in a furnace. */
    public static boolean isFuel(ItemStack stack) {
        return Compat.isFuel(stack);
    }

    /**
     * Half-open range [start, start + size): start 16 with size 4 covers 16 to 19.
     */
    private static boolean inRegion(int offset, int start, int size) {
        return offset >= start && offset < start + size;
    }

    /** A tent item, per {@code #simplyrucksacks:tents} or Simply Tents' tent items when loaded. */
    public static boolean isTent(ItemStack stack) {
        return stack.is(ModTags.Items.TENTS) || SimplyTentsCompat.isTentItem(stack);
    }

    /** Anything worth hanging from the hook: a block that emits light, or a {@code #simplyrucksacks:lanterns} item. */
    public static boolean isLightSource(ItemStack stack) {
        if (stack.is(ModTags.Items.LANTERNS)) {
            return true;
        }
        // Only the block's default state is checked, so a block that gives light only in other
        // states does not count.
        return stack.getItem() instanceof BlockItem block && block.getBlock().defaultBlockState().getLightEmission() > 0;
    }

    /** A glider, per compat or the {@code GLIDERS} tag. */
    public static boolean isGlider(ItemStack stack) {
        return Compat.isGlider(stack) || stack.is(ModTags.Items.GLIDERS);
    }

    /** Anything edible. */
    public static boolean isFood(ItemStack stack) {
        return Compat.isFood(stack);
    }

    /** A tool: built-in kinds, the rucksack-tools tag, or a digging tool. */
    public static boolean isTool(ItemStack stack) {
        return ToolKind.of(stack) != null
                || stack.is(ModTags.Items.RUCKSACK_TOOLS)
                || Compat.isDiggingTool(stack);
    }

    /** An arrow item or anything in the arrows tag. */
    public static boolean isArrow(ItemStack stack) {
        return stack.getItem() instanceof ArrowItem || stack.is(ItemTags.ARROWS);
    }

    /** A drink: canteen contents, buckets, potions, glass or honey bottles, or any fluid container. */
    public static boolean isDrink(ItemStack stack) {
        return stack.is(ModTags.Items.CANTEEN_CONTENTS)
                || stack.getItem() instanceof BucketItem
                || stack.getItem() instanceof PotionItem
                || stack.is(Items.GLASS_BOTTLE)
                || stack.is(Items.HONEY_BOTTLE)
                || Platform.isFluidContainer(stack);
    }
}
