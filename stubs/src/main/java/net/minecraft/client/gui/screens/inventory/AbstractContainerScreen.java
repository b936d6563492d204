// Stand-in for Minecraft's AbstractContainerScreen (see README): a menu's screen with slot drawing, hit-testing and clicks.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth;
    protected int imageHeight;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    @Nullable
    protected Slot hoveredSlot;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        this(menu, playerInventory, title, 176, 166);
    }

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth,
            int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // ---- rendering ----

    /** The panel's background; here only the dimmed backdrop. Subclasses draw their texture. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        hoveredSlot = null;
        for (Slot slot : menu.slots) {
            if (!slot.isActive()) {
                continue;
            }
            extractSlot(graphics, slot);
            if (isHovering(slot, mouseX, mouseY)) {
                hoveredSlot = slot;
                graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF);
            }
        }
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
        ItemStack carried = menu.getCarried();
        if (!carried.isEmpty()) {
            graphics.item(carried, mouseX - 8, mouseY - 8);
            graphics.itemDecorations(font, carried, mouseX - 8, mouseY - 8);
        }
        extractTooltip(graphics, mouseX, mouseY);
    }

    protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot) {
        ItemStack stack = slot.getItem();
        if (!stack.isEmpty()) {
            graphics.item(stack, slot.x, slot.y);
            graphics.itemDecorations(font, stack, slot.x, slot.y);
        }
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    /** Sets the hovered slot's item tooltip (the item's tooltip lines) for the frame. */
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.hasItem() && menu.getCarried().isEmpty()) {
            graphics.setComponentTooltipForNextFrame(font, getTooltipFromContainerItem(hoveredSlot.getItem()), mouseX,
                    mouseY);
        }
    }

    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, TooltipFlag.NORMAL);
    }

    // ---- hit-testing ----

    protected boolean isHovering(Slot slot, double mouseX, double mouseY) {
        return isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY);
    }

    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        double localX = mouseX - leftPos;
        double localY = mouseY - topPos;
        return localX >= x - 1 && localX < x + width + 1 && localY >= y - 1 && localY < y + height + 1;
    }

    @Nullable
    protected Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            if (slot.isActive() && isHovering(slot, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top) {
        return mouseX < left || mouseY < top || mouseX >= left + imageWidth || mouseY >= top + imageHeight;
    }

    // ---- input ----

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        Slot slot = findSlot(event.x(), event.y());
        boolean outside = slot == null && hasClickedOutside(event.x(), event.y(), leftPos, topPos);
        int slotId = slot != null ? slot.index : outside ? AbstractContainerMenu.SLOT_CLICKED_OUTSIDE : -1;
        if (slotId == -1) {
            return false;
        }
        // Mouse clicks only give PICKUP or QUICK_MOVE here, and doubleClick is ignored. The game's
        // screen also collects matching items on a double click (PICKUP_ALL), clones with the
        // middle button in creative, and spreads stacks when dragging across slots.
        ClickType type = slot != null && event.hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        slotClicked(slot, slotId, event.button(), type);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        super.mouseReleased(event);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) {
            return true;
        }
        if (minecraft != null && minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }
        // The digit keys 1 to 9 are fixed here and map to buttons 0 to 8, so KEY_3 gives button 2.
        // The game reads the hotbar key mappings instead, and also swaps with the offhand key.
        if (hoveredSlot != null && event.key() >= InputConstants.KEY_1 && event.key() <= InputConstants.KEY_9) {
            slotClicked(hoveredSlot, hoveredSlot.index, event.key() - InputConstants.KEY_1, ClickType.SWAP);
            return true;
        }
        // Q is fixed here, where the game uses the drop key mapping.
        if (hoveredSlot != null && hoveredSlot.hasItem() && event.key() == InputConstants.KEY_Q) {
            slotClicked(hoveredSlot, hoveredSlot.index, event.hasControlDown() ? 1 : 0, ClickType.THROW);
            return true;
        }
        return false;
    }

    /** Applies the click to this client menu, then to the server player's open menu (see MultiPlayerGameMode). */
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType type) {
        if (slot != null) {
            slotId = slot.index;
        }
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slotId, button, type, minecraft.player);
    }

    // ---- closing ----

    @Override
    public void removed() {
        if (minecraft != null && minecraft.player != null) {
            menu.removed(minecraft.player);
        }
    }

    @Override
    public void onClose() {
        if (minecraft.player != null) {
            minecraft.player.closeContainer();
        }
        super.onClose();
    }
}
