package com.caltaro.simplyrucksacks.server;

import com.caltaro.simplyrucksacks.Config;
import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.ToolKind;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.util.RucksackMessages;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side tool swap: draws a rack tool into the selected hotbar slot on block targeting or
 * attack, and returns it after the configured idle delay.
 */
public final class ToolSwapHandler {

    /** The hand is empty, so nothing goes into the rack. */
    private static final int NOTHING_DISPLACED = -1;
    /** The hand is full of something that either is not a tool or belongs in a full slot. */
    private static final int REFUSED = -2;

    /**
     * An in-progress swap. For automatic swaps, {@link #manual} is false and the
     * idle tick increments; after the configured delay the tool is returned to the rack.
     * For manual swaps (via {@link #selectTool}), {@link #manual} is true and the
     * idle return is skipped, since the player explicitly chose the tool.
     */
    private record ActiveSwap(int rackIndex, int hotbarSlot, ItemStack toolSnapshot, int displacedRackIndex, boolean manual) {}

    /**
     * These maps hold per-player swap state, keyed by UUID. forget removes both entries.
     */
    private static final Map<UUID, ActiveSwap> ACTIVE = new HashMap<>();
    private static final Map<UUID, Integer> IDLE_TICKS = new HashMap<>();

    private ToolSwapHandler() {}

    /** Call when the player's server-side target block/position changes. */
    public static void onTargetBlock(ServerPlayer player, BlockState state) {
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null || !inventory.hasSmartSwap()) return;
        ToolKind wanted = ToolKind.forBlock(state);
        // A -1 from wantedFor still reaches swapTo, which resets the idle timer.
        swapTo(player, inventory, wantedFor(inventory, wanted, player), false);
    }

    /** Call when the player swings at an entity. */
    public static void onAttack(ServerPlayer player, Entity target) {
        if (!(target instanceof LivingEntity)) return;
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null || !inventory.hasSmartSwap()) return;
        swapTo(player, inventory, wantedFor(inventory, ToolKind.SWORD, player), false);
    }

    /**
     * Where the held item goes before a tool of kind {@code drawing} comes out. {@code -2} refuses:
     * the item is not a tool, or it belongs in a slot that is already full.
     */
    private static int displacementFor(RucksackInventory inventory, ToolKind drawing, ItemStack held) {
        if (held.isEmpty()) return NOTHING_DISPLACED;
        ToolKind heldKind = ToolKind.of(held);
        if (heldKind == null) return REFUSED;
        // A tool of the same kind goes back into the slot the drawn tool is about to leave.
        if (heldKind == drawing) return drawing.rackIndex();
        // A tool of another kind needs its own rack slot empty.
        return inventory.getTool(heldKind.rackIndex()).isEmpty() ? heldKind.rackIndex() : REFUSED;
    }

    /** Manually selects one of the five rack slots; negative indices are ignored. */
    public static void selectTool(ServerPlayer player, int rackIndex) {
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory == null) return;
        if (rackIndex < 0) {
            return;
        }
        if (!inventory.hasToolRack()) return;
        // There are five rack slots, 0 to 4.
        if (rackIndex >= RucksackInventory.TOOL_COUNT) return;
        if (!swapTo(player, inventory, rackIndex, true)) {
            // Tell the player why nothing was drawn or stowed.
            ToolKind drawing = ToolKind.byRackIndex(rackIndex);
            explainRefusal(player, inventory, drawing);
        }
    }

    /**
     * Says why the swap for {@code drawing} was refused: the held item does not belong in the empty
     * slot, it cannot be stowed at all, or its own slot is already full. Information-only.
     */
    private static void explainRefusal(ServerPlayer player, RucksackInventory inventory, ToolKind drawing) {
        ItemStack held = player.getMainHandItem();
        ToolKind heldKind = ToolKind.of(held);
        // An empty slot means the swap failed because the held item is not of the slot's kind.
        if (inventory.getTool(drawing.rackIndex()).isEmpty()) {
            RucksackMessages.warn(player, "message.simplyrucksacks.wrong_tool_for_slot",
                    Component.translatable(drawing.translationKey()));
        } else if (heldKind == null) {
            RucksackMessages.warn(player, "message.simplyrucksacks.hand_not_stowable");
        } else {
            RucksackMessages.warn(player, "message.simplyrucksacks.tool_slot_full",
                    Component.translatable(heldKind.translationKey()));
        }
    }

    /** Called each server tick for this player. */
    public static void tick(ServerPlayer player) {
        UUID id = player.getUUID();
        ActiveSwap active = ACTIVE.get(id);
        if (active == null || active.manual()) return;   // nothing to do, or manual (no idle return)
        // The count starts at 1 on the first idle tick after a swap.
        int idle = IDLE_TICKS.merge(id, 1, Integer::sum);
        // For example, with a delay of 40, the tool returns on the 40th tick with no new target or
        // attack.
        if (idle >= Config.TOOL_RETURN_DELAY.get()) {
            RucksackInventory inventory = RucksackInventory.equipped(player);
            // Without an equipped rucksack the record is dropped and nothing is restored.
            if (inventory != null) sheathe(player, inventory);
            else forget(id);
        }
    }

    /** Clears a player's tracked state. */
    public static void forget(UUID id) {
        ACTIVE.remove(id);
        IDLE_TICKS.remove(id);
    }

    /** Restores, then forgets. */
    public static void restoreAndForget(ServerPlayer player) {
        RucksackInventory inventory = RucksackInventory.equipped(player);
        if (inventory != null) sheathe(player, inventory);
        // sheathe leaves the idle count when there was no record, so both maps are cleared here.
        forget(player.getUUID());
    }

    /** Resolves lock, scope and already-held checks into the rack slot to actually draw (or -1). */
    private static int wantedFor(RucksackInventory inventory, @Nullable ToolKind wanted, ServerPlayer player) {
        // A -1 means nothing to draw. swapTo treats every negative index as no swap.
        if (wanted == null) return -1;
        int rackIndex = wanted.rackIndex();
        // Locked or empty rack slots are never drawn from.
        if (inventory.settings().isToolLocked(rackIndex) || inventory.getTool(rackIndex).isEmpty()) return -1;
        // The scope decides whether the held item may be swapped away at all.
        if (!inventory.settings().scope().allows(player.getMainHandItem())) return -1;
        // Nothing to do when the hand already holds the wanted kind.
        if (wanted.matches(player.getMainHandItem())) return -1;
        return rackIndex;
    }

    /** Swaps {@code rackIndex} into the selected hotbar slot, stowing whatever was there. */
    private static boolean swapTo(ServerPlayer player, RucksackInventory inventory, int rackIndex, boolean manual) {
        UUID id = player.getUUID();
        // The timer resets before the index check, so any target or attack delays the idle return,
        // even when nothing is drawn.
        IDLE_TICKS.put(id, 0);
        if (rackIndex < 0) return false;
        ActiveSwap cur = ACTIVE.get(id);
        // Drop stale tracking: the rack slot the swap emptied has been filled again.
        if (cur != null && isStale(inventory, cur)) {
            forget(id);
            cur = null;
        }
        // Rapid re-target (new block while the hand already holds the right tool): just reset the
        // idle timer, stay swapped, do not churn hand<->rack.
        if (cur != null && cur.rackIndex() == rackIndex && !manual) return true;
        // Change target (different kind, or manual always): first return the current tool to the
        // rack, then draw the wanted one.
        if (cur != null) sheathe(player, inventory);
        Inventory playerInventory = player.getInventory();
        int hotbarSlot = Compat.selectedSlot(playerInventory);
        ItemStack tool = inventory.getTool(rackIndex);
        ItemStack held = playerInventory.getItem(hotbarSlot);
        ToolKind kind = ToolKind.byRackIndex(rackIndex);
        // An empty rack slot stows the held tool instead of drawing one.
        if (tool.isEmpty()) {
            // No rack tool -- move the held matching tool into the slot.
            if (!kind.matches(held)) return false;
            inventory.setTool(rackIndex, held.copy());
            playerInventory.setItem(hotbarSlot, ItemStack.EMPTY);
            // The move is permanent, so no return timer is kept.
            forget(id);          // permanent switch, no return timer
            return true;
        }
        // A held item that is not a tool, or whose own slot is full, refuses the swap.
        int displaced = displacementFor(inventory, kind, held);
        // On refusal nothing is moved, and any earlier swap has already been sheathed.
        if (displaced == REFUSED) return false;
        // Swap rack tool into the hand
        playerInventory.setItem(hotbarSlot, tool.copy());
        // The rack slot is cleared before the displaced tool is stored, because both can be the
        // same index. The other order would wipe the held tool.
        inventory.setTool(rackIndex, ItemStack.EMPTY);
        if (displaced != NOTHING_DISPLACED) {
            inventory.setTool(displaced, held.copy());
        }
        // When the held tool took the drawn tool's slot, the move is a plain exchange.
        if (displaced == rackIndex) {
            // The held tool went into the slot the drawn one came from; nothing to restore later.
            forget(id);
        } else {
            // displaced can be -1 when the hand was empty. sheathe then clears the hand slot
            // instead of refilling it.
            ACTIVE.put(id, new ActiveSwap(rackIndex, hotbarSlot, tool.copy(), displaced, manual));
            IDLE_TICKS.put(id, 0);
        }
        return true;
    }

    private static void sheathe(ServerPlayer player, RucksackInventory inventory) {
        UUID id = player.getUUID();
        ActiveSwap swap = ACTIVE.get(id);
        if (swap == null) return;
        // The rack slot is occupied again; restoring would overwrite it -- drop the record instead.
        if (isStale(inventory, swap)) {
            forget(id);
            return;
        }
        Inventory playerInventory = player.getInventory();
        // The drawn tool may have moved; look for it elsewhere if its slot no longer holds it.
        int slot = swap.hotbarSlot();
        // isSameItem compares only the item type, so any tool of the same item in that slot counts
        // as the drawn one.
        if (!ItemStack.isSameItem(playerInventory.getItem(slot), swap.toolSnapshot())) {
            slot = findTool(playerInventory, swap.toolSnapshot());
        }
        // The record is dropped before the search result is checked, so a lost tool is never
        // searched for again.
        ACTIVE.remove(id);
        IDLE_TICKS.remove(id);
        // If the drawn tool is nowhere in the inventory, nothing is restored.
        if (slot < 0) return;
        ItemStack drawn = playerInventory.getItem(slot);
        // Return displaced tool (if any) from the rack slot we filled.
        if (swap.displacedRackIndex() != NOTHING_DISPLACED) {
            // The copy is taken before the slot is cleared and the tool goes back into the hand.
            ItemStack displaced = inventory.getTool(swap.displacedRackIndex()).copy();
            inventory.setTool(swap.displacedRackIndex(), ItemStack.EMPTY);
            playerInventory.setItem(slot, displaced);
        } else {
            playerInventory.setItem(slot, ItemStack.EMPTY);
        }
        // Stow the tool as it is now (not the snapshot), so changes made while drawn are kept.
        inventory.setTool(swap.rackIndex(), drawn.copy());
    }

    /** True once the slot the swap emptied is anything but empty. */
    private static boolean isStale(RucksackInventory inventory, ActiveSwap swap) {
        // This also holds when the player has put any item back into that rack slot.
        return !inventory.getTool(swap.rackIndex()).isEmpty();
    }

    /** Finds {@code tool} anywhere in the player inventory, preferring the hotbar. */
    private static int findTool(Inventory playerInventory, ItemStack tool) {
        // Hotbar slots are searched first, then the rest of the container.
        for (int i = 0; i < Inventory.getSelectionSize(); i++) {
            if (ItemStack.isSameItem(playerInventory.getItem(i), tool)) return i;
        }
        for (int i = Inventory.getSelectionSize(); i < playerInventory.getContainerSize(); i++) {
            if (ItemStack.isSameItem(playerInventory.getItem(i), tool)) return i;
        }
        return -1;
    }
}
