// Stand-in for Minecraft's InventoryMenu (see README): the player's own menu with the 46 vanilla slots.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class InventoryMenu extends AbstractContainerMenu {
    public static final int CONTAINER_ID = 0;
    public static final int RESULT_SLOT = 0;
    public static final int ARMOR_SLOT_START = 5;
    public static final int INV_SLOT_START = 9;
    public static final int INV_SLOT_END = 36;
    public static final int USE_ROW_SLOT_START = 36;
    public static final int USE_ROW_SLOT_END = 45;
    public static final int SHIELD_SLOT = 45;
    private static final EquipmentSlot[] SLOT_IDS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, CONTAINER_ID);
        this.active = active;
        this.owner = owner;
        this.addSlot(new ResultSlot(owner, this.craftSlots, this.resultSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                this.addSlot(new Slot(this.craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
            }
        }
        for (int i = 0; i < 4; i++) {
            this.addSlot(new ArmorSlot(inventory, SLOT_IDS[i], 39 - i, 8, 8 + i * 18));
        }
        this.addInventorySlots(inventory, 8, 84);
        this.addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == this.craftSlots) {
            refreshCraftingResult(this, this.owner, this.craftSlots, this.resultSlots, RESULT_SLOT);
        }
    }

    /** Server side: puts the matching crafting recipe's result in the result slot and sends it. */
    static void refreshCraftingResult(AbstractContainerMenu menu, Player player, CraftingContainer grid,
                                      ResultContainer result, int resultIndex) {
        if (!(player instanceof ServerPlayer sp) || sp.level().getServer() == null) {
            return;
        }
        CraftingInput input = grid.asCraftInput();
        ItemStack stack = ItemStack.EMPTY;
        Optional<RecipeHolder<CraftingRecipe>> recipe = sp.level().getServer().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, sp.level());
        if (recipe.isPresent() && result.setRecipeUsed(sp, recipe.get())) {
            stack = recipe.get().value().assemble(input);
        }
        result.setItem(0, stack);
        menu.setRemoteSlot(resultIndex, stack);
        if (sp.connection != null) {
            sp.connection.send(new ClientboundContainerSetSlotPacket(menu.containerId, menu.incrementStateId(), resultIndex, stack));
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.resultSlots.clearContent();
        if (!player.level().isClientSide()) {
            this.clearContainer(player, this.craftSlots);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        if (index == RESULT_SLOT) {
            if (!this.moveItemStackTo(stack, INV_SLOT_START, SHIELD_SLOT, true)) return ItemStack.EMPTY;
            slot.onQuickCraft(stack, copy);
        } else if (index < INV_SLOT_START || index > SHIELD_SLOT) {
            if (!this.moveItemStackTo(stack, INV_SLOT_START, SHIELD_SLOT, false)) return ItemStack.EMPTY;
        } else if (armorIndex(stack) >= 0 && !this.slots.get(armorIndex(stack)).hasItem()) {
            int armor = armorIndex(stack);
            if (!this.moveItemStackTo(stack, armor, armor + 1, false)) return ItemStack.EMPTY;
        } else if (index < INV_SLOT_END) {
            // The game moves main-grid items only into the hotbar, slots 36 to 44; this range also
            // reaches the offhand slot 45.
            if (!this.moveItemStackTo(stack, USE_ROW_SLOT_START, SHIELD_SLOT + 1, false)) return ItemStack.EMPTY;
        } else if (index < USE_ROW_SLOT_END) {
            if (!this.moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false)) return ItemStack.EMPTY;
        } else if (!this.moveItemStackTo(stack, INV_SLOT_START, SHIELD_SLOT, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY, copy);
        } else {
            slot.setChanged();
        }
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        if (index == RESULT_SLOT) {
            player.drop(stack, false);
        }
        return copy;
    }

    private int armorIndex(ItemStack stack) {
        for (int i = 0; i < 4; i++) {
            if (this.slots.get(ARMOR_SLOT_START + i).mayPlace(stack)) return ARMOR_SLOT_START + i;
        }
        return -1;
    }

    /** An armor slot: takes only what the owner can wear there, one at a time. */
    static class ArmorSlot extends Slot {
        /**
         * Unlike the game's armor slot, there is no mayPickup override here, so items carrying
         * Curse of Binding can still be taken out, even outside creative mode.
         */
        private final EquipmentSlot slot;

        ArmorSlot(Container container, EquipmentSlot slot, int index, int x, int y) {
            super(container, index, x, y);
            this.slot = slot;
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return !stack.isEmpty() && armorSlotFor(stack) == this.slot;
        }
    }

    /** The armor slot an item is worn in, read from its id (..._helmet, ..._boots, elytra); null if none. */
    static EquipmentSlot armorSlotFor(ItemStack stack) {
        // The game reads the worn slot from the item's own equipment data, not its registry name;
        // here any item whose id lacks these endings gets null and is refused by every armor slot.
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id == null ? "" : id.getPath();
        if (path.endsWith("_helmet") || path.equals("carved_pumpkin") || path.endsWith("_head") || path.endsWith("_skull")) {
            return EquipmentSlot.HEAD;
        }
        if (path.endsWith("_chestplate") || path.equals("elytra")) return EquipmentSlot.CHEST;
        if (path.endsWith("_leggings")) return EquipmentSlot.LEGS;
        if (path.endsWith("_boots")) return EquipmentSlot.FEET;
        return null;
    }
}
