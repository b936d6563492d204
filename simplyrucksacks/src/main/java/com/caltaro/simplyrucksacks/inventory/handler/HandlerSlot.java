package com.caltaro.simplyrucksacks.inventory.handler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A menu slot backed by a {@link SimpleItemHandler}: mayPlace/mayPickup honor the handler's
 * {@code isItemValid} and {@code extractItem}, and {@link #set} notifies the handler.
 */
public class HandlerSlot extends Slot {

    private final SimpleItemHandler handler;
    private final int handlerIndex;

    public HandlerSlot(SimpleItemHandler handler, int index, int x, int y) {
        // The same index addresses both the slot's container and the handler.
        super(handler.slotContainer, index, x, y);
        this.handler = handler;
        this.handlerIndex = index;
    }

    public SimpleItemHandler getHandler() {
        return handler;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Empty stacks are refused even where the handler would accept them.
        return !stack.isEmpty() && handler.isItemValid(handlerIndex, stack);
    }

    /** Reads the handler's stack directly rather than through an extract simulation. */
    @Override
    public ItemStack getItem() {
        return handler.getStackInSlot(handlerIndex);
    }

    @Override
    public void set(ItemStack stack) {
        handler.setStackInSlot(handlerIndex, stack);
        // Marks the slot changed after the handler write, so the change is seen.
        this.setChanged();
    }

    @Override
    public void onQuickCraft(ItemStack oldStack, ItemStack newStack) {}

    @Override
    public int getMaxStackSize() {
        return handler.getSlotLimit(handlerIndex);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // The smaller of the item's own cap and the slot limit: a 16-stack item in a 64-limit slot
        // gives 16.
        return Math.min(stack.getMaxStackSize(), handler.getSlotLimit(handlerIndex));
    }

    @Override
    public boolean mayPickup(Player player) {
        // Simulates taking one item, so pickup is blocked whenever the handler would hand back
        // nothing.
        return !handler.extractItem(handlerIndex, 1, true).isEmpty();
    }

    @Override
    public ItemStack remove(int amount) {
        // Removal goes through extraction, so the handler may return fewer than amount.
        return handler.extractItem(handlerIndex, amount, false);
    }
}
