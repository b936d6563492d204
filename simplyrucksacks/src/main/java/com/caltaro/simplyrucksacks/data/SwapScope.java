package com.caltaro.simplyrucksacks.data;

import com.caltaro.simplyrucksacks.compat.Compat;

import java.util.Locale;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.TridentItem;

/**
 * Which held items auto-swap acts on. The ordinal is the stored id —
 * append new scopes, never reorder or the saved ids shift.
 */
public enum SwapScope {
    ANY,
    TOOL_OR_WEAPON,
    TOOL_ONLY;

    private static final SwapScope[] VALUES = values();

    /**
     * For example, byId(-1) gives TOOL_ONLY and byId(4) gives TOOL_OR_WEAPON.
     */
    public static SwapScope byId(int id) {
        // floorMod: out-of-range and negative ids wrap around.
        return VALUES[Math.floorMod(id, VALUES.length)];
    }

    public SwapScope next() {
        // TOOL_ONLY cycles back to ANY.
        return VALUES[(ordinal() + 1) % VALUES.length];
    }

    public String translationKey() {
        return "gui.simplyrucksacks.swap_scope." + name().toLowerCase(Locale.ROOT);
    }

    public String badge() {
        // These switches have no default, so a new constant fails to compile until it gets a case
        // here and in allows.
        return switch (this) {
            case ANY -> "A";
            case TOOL_OR_WEAPON -> "W";
            case TOOL_ONLY -> "T";
        };
    }

    /** Whether this scope accepts the held stack; an empty hand always qualifies. */
    public boolean allows(ItemStack stack) {
        if (stack.isEmpty()) {
            return true;
        }
        return switch (this) {
            case ANY -> true;
            case TOOL_OR_WEAPON -> isTool(stack) || isWeapon(stack);
            case TOOL_ONLY -> isTool(stack);
        };
    }

    private static boolean isTool(ItemStack stack) {
        // Counts an item through either the item tags or its TOOL component rules, so it needs
        // only one. Shears count as a tool.
        return stack.is(ItemTags.PICKAXES) || stack.is(ItemTags.AXES)
                || stack.is(ItemTags.SHOVELS) || stack.is(ItemTags.HOES)
                || Compat.isDiggingTool(stack) || stack.getItem() instanceof ShearsItem;
    }

    private static boolean isWeapon(ItemStack stack) {
        // The class checks also match subclasses of these items.
        return stack.is(ItemTags.SWORDS) || Compat.isSword(stack)
                || stack.getItem() instanceof TridentItem
                || stack.getItem() instanceof BowItem
                || stack.getItem() instanceof CrossbowItem;
    }
}
