package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.item.RucksackItem;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The back-mount slot of the player's inventory menu: it holds one rucksack and nothing else. */
public class BackpackSlot extends Slot {

    public BackpackSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return stack.getItem() instanceof RucksackItem;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}
