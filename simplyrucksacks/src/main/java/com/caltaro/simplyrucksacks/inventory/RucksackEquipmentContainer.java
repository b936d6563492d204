/*
 * Presents the player's equipped rucksack slot as a one-slot Container, so menu code can treat
 * that slot like any other inventory. Every read goes to Platform.getEquipped and every write to
 * Platform.setEquipped, and the slot argument is ignored throughout.
 */
package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.platform.Platform;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class RucksackEquipmentContainer implements Container {

    private final Player player;

    public RucksackEquipmentContainer(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getItem(0).isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return Platform.getEquipped(player);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack current = getItem(0);
        // split shrinks current and returns the taken part, capped at its count; the remainder is
        // written back so the platform stores the reduced stack, e.g. a count of 1 split by 1
        // leaves empty, so EMPTY is written.
        ItemStack result = current.split(amount);
        setItem(0, current.isEmpty() ? ItemStack.EMPTY : current);
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Returns the stack that was equipped before the slot is cleared, so the caller receives
        // the item and the slot holds EMPTY.
        ItemStack current = getItem(0);
        setItem(0, ItemStack.EMPTY);
        return current;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        Platform.setEquipped(player, stack);
    }

    @Override
    public void setChanged() {
    }

    /**
     * Valid only for the exact player instance the container was built for.
     */
    @Override
    public boolean stillValid(Player player) {
        return this.player == player;
    }

    @Override
    public void clearContent() {
        setItem(0, ItemStack.EMPTY);
    }
}
