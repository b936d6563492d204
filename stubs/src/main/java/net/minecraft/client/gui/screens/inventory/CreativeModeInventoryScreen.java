// Stand-in for Minecraft's CreativeModeInventoryScreen (see README): tabs of items, and the inventory tab wrapping the player's slots.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    /** The tab shown when the screen opens (the last one selected, as in the game). */
    @Nullable
    private static CreativeModeTab selectedTab;
    private final Player player;

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(player), player.getInventory(), Component.empty(), 195, 136);
        this.player = player;
        CreativeModeTabs.tryRebuildTabContents();
    }

    @Override
    protected void init() {
        super.init();
        // With no earlier tab the menu keeps no slots, whereas Minecraft always opens a tab, its
        // default one the first time.
        if (selectedTab != null) {
            selectTab(selectedTab);
        }
    }

    /** Shows a tab: the inventory tab lays out wrappers of the player's inventory-menu slots, others a grid of the tab's items. */
    public void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        menu.slots.clear();
        // The inventory tab gets no destroy-item slot in this stub, unlike Minecraft's, which adds
        // one beside the hotbar.
        if (tab.getType() == CreativeModeTab.Type.INVENTORY) {
            for (Slot target : player.inventoryMenu.slots) {
                int i = target.index;
                int x;
                int y;
                if (i >= 5 && i <= 8) {
                    x = 54 + 54 * ((i - 5) / 2);
                    y = 6 + 27 * ((i - 5) % 2);
                } else if (i >= 9 && i <= 44) {
                    int row = (i - 9) / 9;
                    x = 9 + (i - 9) % 9 * 18;
                    y = row < 3 ? 54 + row * 18 : 112;
                } else if (i == 45) {
                    x = 35;
                    y = 20;
                } else {
                    x = -2000;
                    y = -2000;
                }
                menu.add(new SlotWrapper(target, x, y));
            }
        } else {
            SimpleContainer grid = new SimpleContainer(45);
            int n = 0;
            for (ItemStack stack : tab.getDisplayItems()) {
                // Items past the first 45 are never shown, where Minecraft scrolls the grid
                // through the tab's whole list.
                if (n == 45) {
                    break;
                }
                grid.setItem(n++, stack.copy());
            }
            for (int i = 0; i < 45; i++) {
                menu.add(new Slot(grid, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
            }
            for (int i = 36; i < 45; i++) {
                Slot target = player.inventoryMenu.slots.get(i);
                menu.add(new SlotWrapper(target, 9 + (i - 36) * 18, 112));
            }
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        String name = selectedTab != null && selectedTab.getType() == CreativeModeTab.Type.INVENTORY ? "inventory" : "items";
        // Only the panel texture is drawn; Minecraft also draws the tab icons, the scroll bar and,
        // on the inventory tab, the player.
        graphics.blit(RenderPipelines.GUI_TEXTURED,
                Identifier.withDefaultNamespace("textures/gui/container/creative_inventory/tab_" + name + ".png"),
                leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    /**
     * Wrapped slots click on the client's inventory menu, and each slot that the click changed goes to the server with
     * the creative set-slot packet; grid slots put a copy of their item on the cursor.
     */
    @Override
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType type) {
        if (slot instanceof SlotWrapper wrapper) {
            List<ItemStack> before = player.inventoryMenu.slots.stream().map(s -> s.getItem().copy()).toList();
            player.inventoryMenu.clicked(wrapper.target.index, button, type, player);
            for (Slot target : player.inventoryMenu.slots) {
                if (!ItemStack.matches(before.get(target.index), target.getItem())) {
                    minecraft.gameMode.handleCreativeModeItemAdd(target.getItem().copy(), target.index);
                }
            }
        } else if (slot != null && slot.hasItem() && menu.getCarried().isEmpty()) {
            menu.setCarried(slot.getItem().copy());
        } else if (slot != null) {
            menu.setCarried(ItemStack.EMPTY);
        }
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        private final Player player;

        public ItemPickerMenu(Player player) {
            super(null, 0);
            this.player = player;
        }

        void add(Slot slot) {
            addSlot(slot);
        }

        @Override
        public ItemStack getCarried() {
            return player.inventoryMenu.getCarried();
        }

        @Override
        public void setCarried(ItemStack stack) {
            player.inventoryMenu.setCarried(stack);
        }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }

    /** Shows another menu's slot at a new position; everything else goes to the wrapped slot. */
    static class SlotWrapper extends Slot {
        final Slot target;

        SlotWrapper(Slot target, int x, int y) {
            super(target.container, target.getContainerSlot(), x, y);
            this.target = target;
        }

        @Override
        public ItemStack getItem() {
            return target.getItem();
        }

        @Override
        public void set(ItemStack stack) {
            target.set(stack);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return target.mayPlace(stack);
        }

        @Override
        public boolean mayPickup(Player player) {
            return target.mayPickup(player);
        }

        @Override
        public int getMaxStackSize() {
            return target.getMaxStackSize();
        }

        @Override
        public ItemStack remove(int amount) {
            return target.remove(amount);
        }

        @Override
        public boolean isActive() {
            return target.isActive();
        }
    }
}
