package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Opens the rucksack screen for an equipped rucksack, one in the player inventory, or one hung on a
 * backpack hook.
 */
public final class RucksackMenuOpener {

    private RucksackMenuOpener() {}

    /** Opens the screen for the worn rucksack; returns whether one was worn to open. */
    public static boolean openEquipped(ServerPlayer player) {
        ItemStack stack = Platform.getEquipped(player);
        // Nothing opens for an empty or non-rucksack stack, and false is returned.
        if (stack.isEmpty() || !(stack.getItem() instanceof RucksackItem)) return false;
        // Make sure the stack carries a settings component before the menu reads it.
        if (!StackData.has(stack, ModDataComponents.SETTINGS)) StackData.set(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT);
        open(player, stack, RucksackMenu.SOURCE_EQUIPPED, null);
        return true;
    }

    /** Opens the screen for the rucksack in player-inventory {@code slot}. */
    public static void openFromInventory(ServerPlayer player, int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        // Silently does nothing if the slot no longer holds a rucksack.
        if (stack.isEmpty() || !(stack.getItem() instanceof RucksackItem)) return;
        if (!StackData.has(stack, ModDataComponents.SETTINGS)) StackData.set(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT);
        open(player, stack, slot, null);
    }

    /** Opens the screen for the backpack hung at {@code hook}, bound to the hook's position. */
    public static void openFromHook(ServerPlayer player, BackpackHookBlockEntity hook) {
        ItemStack stack = hook.getPack();
        if (stack.isEmpty() || !(stack.getItem() instanceof RucksackItem)) return;
        open(player, stack, RucksackMenu.SOURCE_HOOK, hook.getBlockPos());
    }

    /**
     * Opens the menu again for a rebuild, locating the backpack the same way it was originally opened
     * (hook, equipped, or inventory slot).
     */
    public static void reopen(ServerPlayer player, int sourceSlot, @Nullable BlockPos hookPos) {
        // The stack is looked up again because it may have changed since the menu was built. If
        // the source no longer holds a rucksack, nothing reopens and the current menu stays.
        ItemStack stack = switch (sourceSlot) {
            case RucksackMenu.SOURCE_HOOK -> hookPos != null
                    && player.level().getBlockEntity(hookPos) instanceof BackpackHookBlockEntity bh
                    ? bh.getPack() : ItemStack.EMPTY;
            case RucksackMenu.SOURCE_EQUIPPED -> Platform.getEquipped(player);
            // Any non-negative sourceSlot is read as a player-inventory index.
            default -> player.getInventory().getItem(sourceSlot);
        };
        if (stack.isEmpty() || !(stack.getItem() instanceof RucksackItem)) return;
        if (!StackData.has(stack, ModDataComponents.SETTINGS)) {
            StackData.set(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT);
        }
        // The only path that passes keepCursor as true.
        open(player, stack, sourceSlot, hookPos, true);
    }

    private static void open(ServerPlayer player, ItemStack stack, int sourceSlot, @Nullable BlockPos hookPos) {
        open(player, stack, sourceSlot, hookPos, false);
    }

    /** Opens the screen bound to {@code stack}, named after it, with a {@link RucksackMenuData} payload. */
    private static void open(ServerPlayer player, ItemStack stack, int sourceSlot,
                             @Nullable BlockPos hookPos, boolean keepCursor) {
        // The screen title is the stack's hover name, so a renamed rucksack shows its custom name.
        Platform.openRucksackMenu(player, stack.getHoverName(),
                new RucksackMenuData(stack, sourceSlot, hookPos), keepCursor);
    }
}
