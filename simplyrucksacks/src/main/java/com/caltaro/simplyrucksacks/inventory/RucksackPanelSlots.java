package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.mixin.AbstractContainerMenuAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Associates a list of {@link RucksackPanelSlot}s with the {@link AbstractContainerMenu} instance they
 * were added to. The map is weakly keyed by the menu, so entries go away with their menu.
 */
public final class RucksackPanelSlots {

    /**
     * Weak keys let entries vanish with their menu. The slot lists must not strongly reference the
     * menu, or the entry would never be cleared.
     */
    private static final Map<AbstractContainerMenu, List<RucksackPanelSlot>> ATTACHED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private RucksackPanelSlots() {
    }

    /**
     * Adds storage panel slots for the player's equipped rucksack to {@code menu} and remembers them.
     * Returns the already attached slots if {@code menu} was handled before, and an empty list for the
     * rucksack's own menu, a menu with the inventory's id 0, or when no rucksack is equipped.
     */
    public static List<RucksackPanelSlot> attach(AbstractContainerMenu menu, Player player) {
        // A second call for the same menu returns the same list, so slots are never appended
        // twice.
        List<RucksackPanelSlot> existing = ATTACHED.get(menu);
        if (existing != null) {
            return existing;
        }
        // Checked after the cache lookup; nothing is cached for a RucksackMenu. Nor for a menu that the
        // client builds by itself (id 0: the player's inventory, the creative picker): the server never
        // opens it, so a panel there could not move items.
        if (menu instanceof RucksackMenu || menu.containerId == InventoryMenu.CONTAINER_ID) {
            return List.of(); // the rucksack's own menu never gains storage-panel slots
        }
        RucksackInventory inventory = RucksackInventory.equipped(player);
        // Nothing is cached when no rucksack is worn, so a later call can still attach.
        if (inventory == null) {
            return List.of();
        }
        // One panel slot per storage index 0 .. capacity-1, matching the rucksack menu's storage
        // run.
        int capacity = inventory.storageSlotCount();
        List<RucksackPanelSlot> slots = new ArrayList<>(capacity);
        for (int i = 0; i < capacity; i++) {
            RucksackPanelSlot slot = new RucksackPanelSlot(inventory, RucksackInventory.STORAGE_START + i);
            // Appended after the menu's existing slots, so the host's own slot indices stay
            // unchanged.
            addSlot(menu, slot);
            slots.add(slot);
        }
        ATTACHED.put(menu, slots);
        return slots;
    }

    /** {@return the panel slots currently registered on {@code menu}, or an empty list} */
    public static List<RucksackPanelSlot> get(AbstractContainerMenu menu) {
        // Returns an immutable empty list for menus never attached.
        return ATTACHED.getOrDefault(menu, List.of());
    }

    /** Appends {@code slot} to {@code menu} via the {@link AbstractContainerMenuAccessor#simplyrucksacks$addSlot} accessor. */
    private static void addSlot(AbstractContainerMenu menu, Slot slot) {
        ((AbstractContainerMenuAccessor) menu).simplyrucksacks$addSlot(slot);
    }
}
