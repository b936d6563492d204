// Stand-in for the game's player Inventory (see README): 36 main slots, 4 armor (36-39), offhand (40).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;
    public static final int NOT_FOUND_INDEX = -1;
    private static final int SIZE = 41;

    public final Player player;
    /** Every slot by container index: 0-8 hotbar, 9-35 main, 36-39 armor (feet..head), 40 offhand. */
    public final List<ItemStack> items = new ArrayList<>(SIZE);
    private int selected;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < SIZE; i++) items.add(ItemStack.EMPTY);
    }

    public static int getSelectionSize() {
        return SELECTION_SIZE;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        if (!isHotbarSlot(slot)) throw new IllegalArgumentException("Invalid selected slot " + slot);
        this.selected = slot;
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    public ItemStack setSelectedItem(ItemStack stack) {
        return items.set(selected, stack);
    }

    /** The container index of an equipment slot (hands resolve to the selected slot and 40). */
    public int slotFor(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> selected;
            case OFFHAND -> SLOT_OFFHAND;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            default -> NOT_FOUND_INDEX;
        };
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack s : items) if (!s.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < SIZE ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < SIZE) {
            items.set(slot, stack);
            setChanged();
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack s = getItem(slot);
        if (s.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack out = s.split(amount);
        if (s.isEmpty()) items.set(slot, ItemStack.EMPTY);
        setChanged();
        return out;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        if (slot >= 0 && slot < SIZE) items.set(slot, ItemStack.EMPTY);
        return s;
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    @Override
    public boolean stillValid(Player player) {
        return player == this.player && !player.isRemoved();
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < SIZE; i++) items.set(i, ItemStack.EMPTY);
    }

    public Component getName() {
        return Component.translatable("container.inventory");
    }

    // -- adding ----------------------------------------------------------------

    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) if (items.get(i).isEmpty()) return i;
        return NOT_FOUND_INDEX;
    }

    private boolean canStackOnto(ItemStack target, ItemStack stack) {
        return !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && target.getMaxStackSize() > 1
                && target.getCount() < getMaxStackSize(target);
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (canStackOnto(getSelectedItem(), stack)) return selected;
        if (canStackOnto(items.get(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < INVENTORY_SIZE; i++) if (canStackOnto(items.get(i), stack)) return i;
        return NOT_FOUND_INDEX;
    }

    /** Moves as much of {@code stack} in as fits (the stack shrinks); true when all of it went in. */
    public boolean add(ItemStack stack) {
        return add(NOT_FOUND_INDEX, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (slot >= 0) {
            ItemStack target = items.get(slot);
            if (target.isEmpty()) {
                items.set(slot, stack.copy());
                stack.setCount(0);
            } else if (canStackOnto(target, stack)) {
                int moved = Math.min(stack.getCount(), getMaxStackSize(target) - target.getCount());
                target.grow(moved);
                stack.shrink(moved);
            }
            setChanged();
            return stack.isEmpty();
        }
        // For a player with infinite materials the game voids whatever does not fit and reports
        // success; this loop just stops when no slot is left.
        while (!stack.isEmpty()) {
            int target = stack.getMaxStackSize() > 1 ? getSlotWithRemainingSpace(stack) : NOT_FOUND_INDEX;
            if (target == NOT_FOUND_INDEX) {
                target = getFreeSlot();
                if (target == NOT_FOUND_INDEX) break;
                int moved = Math.min(stack.getCount(), getMaxStackSize(stack));
                items.set(target, stack.split(moved));
            } else {
                ItemStack existing = items.get(target);
                int moved = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
                existing.grow(moved);
                stack.shrink(moved);
            }
        }
        setChanged();
        return stack.isEmpty();
    }

    public boolean contains(ItemStack stack) {
        for (ItemStack s : items) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    /** Drops every stack and empties the inventory (death without keepInventory). */
    public void dropAll() {
        for (int i = 0; i < SIZE; i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty()) {
                items.set(i, ItemStack.EMPTY);
                player.drop(s, true, false);
            }
        }
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < SIZE; i++) items.set(i, other.getItem(i));
        this.selected = other.selected;
    }

    // -- saving ----------------------------------------------------------------

    public void save(ValueOutput output) {
        // Each stack goes under its slot number as a key; the game writes a list of stacks, each
        // carrying a Slot byte.
        for (int i = 0; i < SIZE; i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty()) output.store(Integer.toString(i), ItemStack.CODEC, s);
        }
    }

    public void load(ValueInput input) {
        clearContent();
        for (int i = 0; i < SIZE; i++) {
            int slot = i;
            input.read(Integer.toString(i), ItemStack.CODEC).ifPresent(s -> items.set(slot, s));
        }
    }
}
