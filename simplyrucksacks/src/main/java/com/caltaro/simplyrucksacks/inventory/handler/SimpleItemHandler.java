package com.caltaro.simplyrucksacks.inventory.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A fixed run of item stacks with per-slot rules. {@link #slotContainer} is the Container view of
 * the same stacks that menu slots bind to; writes through it reach the handler.
 */
public class SimpleItemHandler {

    protected final List<ItemStack> stacks;

    public final Container slotContainer = new Container() {
        @Override
        public int getContainerSize() {
            return stacks.size();
        }

        @Override
        public boolean isEmpty() {
            return stacks.stream().allMatch(ItemStack::isEmpty);
        }

        @Override
        public ItemStack getItem(int slot) {
            return getStackInSlot(slot);
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            return extractItem(slot, amount, false);
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            ItemStack taken = getStackInSlot(slot);
            setStackInSlot(slot, ItemStack.EMPTY);
            return taken;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            setStackInSlot(slot, stack);
        }

        @Override
        public void setChanged() {
            // A stack grown or shrunk in place by a menu click: no single slot is known.
            onContentsChanged(-1);
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }

        @Override
        public void clearContent() {
            for (int i = 0; i < stacks.size(); i++) {
                setStackInSlot(i, ItemStack.EMPTY);
            }
        }
    };

    public SimpleItemHandler(int size) {
        this.stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    public int getSlotLimit(int slot) {
        return 64;
    }

    /** Takes up to {@code amount} from the slot; with {@code simulate} the slot is left as it is. */
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.isEmpty()) {
            return ItemStack.EMPTY;
        }
        int taken = Math.min(amount, existing.getCount());
        if (simulate) {
            return existing.copyWithCount(taken);
        }
        ItemStack result = existing.split(taken);
        stacks.set(slot, existing.isEmpty() ? ItemStack.EMPTY : existing);
        onContentsChanged(slot);
        return result;
    }

    protected void onContentsChanged(int slot) {
    }
}
