// Stand-in for Minecraft's AbstractContainerMenu (see README): slots, data slots, clicks, quick-move merge, sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (this.menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return this.menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = this.slots.size();
        this.slots.add(slot);
        this.remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        this.dataSlots.add(dataSlot);
        this.remoteDataSlots.add(0);
        return dataSlot;
    }

    protected void addInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, left + col * 18, top + 58));
        }
    }

    public Slot getSlot(int slotId) {
        return this.slots.get(slotId);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    // ---- synchronisation ----

    public void setSynchronizer(@Nullable ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        this.sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        List<ItemStack> items = new ArrayList<>(this.slots.size());
        for (int i = 0; i < this.slots.size(); i++) {
            ItemStack stack = this.slots.get(i).getItem().copy();
            this.remoteSlots.set(i, stack);
            items.add(stack.copy());
        }
        this.remoteCarried = this.carried.copy();
        int[] data = new int[this.dataSlots.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = this.dataSlots.get(i).get();
            this.remoteDataSlots.set(i, data[i]);
        }
        if (this.synchronizer != null) {
            this.synchronizer.sendInitialData(this, items, this.remoteCarried.copy(), data);
        }
    }

    /** Pushes every slot, the carried stack and every data slot that differ from the remote copy. */
    public void broadcastChanges() {
        // The game also reports each changed slot and data value to its registered slot listeners;
        // this stub keeps no listener list, so only the synchronizer hears of changes.
        for (int i = 0; i < this.slots.size(); i++) {
            ItemStack stack = this.slots.get(i).getItem();
            if (!ItemStack.matches(this.remoteSlots.get(i), stack)) {
                ItemStack copy = stack.copy();
                this.remoteSlots.set(i, copy);
                if (this.synchronizer != null) {
                    this.synchronizer.sendSlotChange(this, i, copy.copy());
                }
            }
        }
        if (!ItemStack.matches(this.remoteCarried, this.carried)) {
            this.remoteCarried = this.carried.copy();
            if (this.synchronizer != null) {
                this.synchronizer.sendCarriedChange(this, this.remoteCarried.copy());
            }
        }
        for (int i = 0; i < this.dataSlots.size(); i++) {
            int value = this.dataSlots.get(i).get();
            if (this.remoteDataSlots.get(i) != value) {
                this.remoteDataSlots.set(i, value);
                if (this.synchronizer != null) {
                    this.synchronizer.sendDataChange(this, i, value);
                }
            }
        }
    }

    public void setRemoteSlot(int slot, ItemStack stack) {
        this.remoteSlots.set(slot, stack.copy());
    }

    public int getStateId() {
        return this.stateId;
    }

    public int incrementStateId() {
        this.stateId = this.stateId + 1 & 32767;
        return this.stateId;
    }

    /** Client side: a slot update from the server. */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        if (slotId >= 0 && slotId < this.slots.size()) {
            this.getSlot(slotId).set(stack);
        }
        this.stateId = stateId;
    }

    /** Client side: the full contents from the server. */
    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size() && i < this.slots.size(); i++) {
            this.getSlot(i).set(items.get(i));
        }
        this.carried = carried;
        this.stateId = stateId;
    }

    /** Client side: a data slot update from the server. */
    public void setData(int id, int value) {
        if (id >= 0 && id < this.dataSlots.size()) {
            this.dataSlots.get(id).set(value);
        }
    }

    // ---- carried stack, closing ----

    public ItemStack getCarried() {
        return this.carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    /** Closing: the carried stack goes back to the player (inventory, else dropped). */
    public void removed(Player player) {
        if (!this.carried.isEmpty()) {
            if (!player.level().isClientSide()) {
                giveBack(player, this.carried);
            }
            this.carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !player.level().isClientSide()) {
                giveBack(player, stack);
            }
        }
    }

    /**
     * The game drops the stack when the player has been removed or has disconnected and otherwise
     * places it back in the inventory; this stub always tries the inventory first, whatever the
     * player's state.
     */
    private static void giveBack(Player player, ItemStack stack) {
        if (!player.getInventory().add(stack) && !stack.isEmpty()) {
            player.drop(stack, false);
        }
    }

    public void slotsChanged(Container container) {
        this.broadcastChanges();
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public static boolean canItemQuickReplace(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.hasItem();
        if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem())) {
            return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
        }
        return empty;
    }

    // ---- clicks ----

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A CLONE click, which in the game gives a creative player a full copy of the clicked
        // stack, matches no branch below and does nothing here.
        if (clickType == ClickType.QUICK_CRAFT) {
            return; // drag-splitting is not modelled
        }
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!this.carried.isEmpty()) {
                    if (button == 0) {
                        player.drop(this.carried, true);
                        this.carried = ItemStack.EMPTY;
                    } else {
                        player.drop(this.carried.split(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = this.slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = this.quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                    moved = this.quickMoveStack(player, slotId);
                }
            } else {
                if (slotId < 0) return;
                this.pickup(this.slots.get(slotId), button, player);
            }
        } else if (clickType == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            this.swap(this.slots.get(slotId), button, player);
        } else if (clickType == ClickType.THROW && this.carried.isEmpty() && slotId >= 0) {
            Slot slot = this.slots.get(slotId);
            int count = button == 0 ? 1 : slot.getItem().getCount();
            ItemStack taken = slot.safeTake(count, Integer.MAX_VALUE, player);
            if (!taken.isEmpty()) {
                player.drop(taken, true);
            }
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            this.pickupAll(this.slots.get(slotId), button, player);
        }
    }

    /**
     * The game first lets the clicked or carried item override the click (bundles use this to take
     * or insert items); this stub goes straight to the plain stacking rules.
     */
    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        ItemStack held = this.carried;
        if (inSlot.isEmpty()) {
            if (!held.isEmpty()) {
                int count = button == 0 ? held.getCount() : 1;
                this.setCarried(slot.safeInsert(held, count));
            }
        } else if (slot.mayPickup(player)) {
            if (held.isEmpty()) {
                int count = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                Optional<ItemStack> taken = slot.tryRemove(count, Integer.MAX_VALUE, player);
                taken.ifPresent(stack -> {
                    this.setCarried(stack);
                    slot.onTake(player, stack);
                });
            } else if (slot.mayPlace(held)) {
                if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                    int count = button == 0 ? held.getCount() : 1;
                    this.setCarried(slot.safeInsert(held, count));
                } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                    this.setCarried(inSlot);
                    slot.setByPlayer(held, inSlot);
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player);
                taken.ifPresent(stack -> {
                    held.grow(stack.getCount());
                    slot.onTake(player, stack);
                });
            }
        }
        slot.setChanged();
    }

    private void swap(Slot slot, int button, Player player) {
        Inventory inventory = player.getInventory();
        ItemStack other = inventory.getItem(button);
        ItemStack inSlot = slot.getItem();
        if (other.isEmpty() && inSlot.isEmpty()) {
            return;
        }
        if (other.isEmpty()) {
            if (slot.mayPickup(player)) {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, inSlot);
            }
        } else if (inSlot.isEmpty()) {
            if (slot.mayPlace(other)) {
                int max = slot.getMaxStackSize(other);
                if (other.getCount() > max) {
                    slot.setByPlayer(other.split(max));
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(other);
                }
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(other)) {
            int max = slot.getMaxStackSize(other);
            if (other.getCount() > max) {
                slot.setByPlayer(other.split(max));
                slot.onTake(player, inSlot);
                if (!inventory.add(inSlot)) {
                    player.drop(inSlot, true);
                }
            } else {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(other, inSlot);
                slot.onTake(player, inSlot);
            }
        }
    }

    private void pickupAll(Slot clicked, int button, Player player) {
        ItemStack held = this.carried;
        if (held.isEmpty() || (clicked.hasItem() && clicked.mayPickup(player))) {
            return;
        }
        int start = button == 0 ? 0 : this.slots.size() - 1;
        int step = button == 0 ? 1 : -1;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < this.slots.size() && held.getCount() < held.getMaxStackSize(); i += step) {
                Slot slot = this.slots.get(i);
                if (slot.hasItem() && canItemQuickReplace(slot, held, true) && slot.mayPickup(player)
                        && this.canTakeItemForPickAll(held, slot)) {
                    ItemStack stack = slot.getItem();
                    if (pass != 0 || stack.getCount() != stack.getMaxStackSize()) {
                        ItemStack taken = slot.safeTake(stack.getCount(), held.getMaxStackSize() - held.getCount(), player);
                        held.grow(taken.getCount());
                    }
                }
            }
        }
    }

    /**
     * Moves stack into slots [start, end): first merges into same-item stacks, then fills the
     * first empty slot that accepts it. Returns whether anything moved; stack shrinks in place.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.getMaxStackSize() > 1) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = this.slots.get(i);
                ItemStack current = slot.getItem();
                if (!current.isEmpty() && ItemStack.isSameItemSameComponents(stack, current) && slot.mayPlace(stack)) {
                    int total = current.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(current);
                    if (total <= max) {
                        stack.setCount(0);
                        current.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (current.getCount() < max) {
                        stack.shrink(max - current.getCount());
                        current.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = this.slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
