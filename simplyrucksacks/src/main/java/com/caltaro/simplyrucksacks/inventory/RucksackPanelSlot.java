package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.inventory.handler.HandlerSlot;
import com.caltaro.simplyrucksacks.inventory.handler.SimpleItemHandler;
import com.caltaro.simplyrucksacks.mixin.SlotAccessor;

import net.minecraft.world.item.ItemStack;

/**
 * A rucksack storage slot added to another container menu. It starts parked far off-screen and
 * inactive; {@link #place} moves it and sets its visibility.
 */
public class RucksackPanelSlot extends HandlerSlot {

    /** Off-screen coordinate where slots are parked until placed. */
    private static final int OFF = -(1 << 30);

    /**
     * Starts false, so a new slot is inactive until place makes it visible.
     */
    private boolean visible;

    public RucksackPanelSlot(SimpleItemHandler handler, int slotIndex) {
        // Parked at a far negative coordinate, well outside any screen.
        super(handler, slotIndex, OFF, OFF);
    }

    /** Move the slot to the given position and set whether it is active. */
    public void place(int x, int y, boolean active) {
        ((SlotAccessor) this).simplyrucksacks$setX(x);
        ((SlotAccessor) this).simplyrucksacks$setY(y);
        this.visible = active;
    }

    /** Mark the slot inactive while keeping it in the host menu's slot list. */
    public void hide() {
        this.visible = false;
    }

    /**
     * Inactive panel slots stay in the host menu's slot list but report themselves inactive.
     */
    public boolean isActive() {
        return visible;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return super.mayPlace(stack);
    }
}
