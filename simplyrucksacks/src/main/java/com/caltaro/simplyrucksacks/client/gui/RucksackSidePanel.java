/*
 * Lays out and draws a scrollable grid of rucksack slots beside a container screen, with an
 * 18-pixel toggle button on the panel's top-left corner. Position is worked out again on every
 * call from the screen's leftPos, topPos and imageWidth and from the recipe book's visibility, and
 * the same left() and top() values feed slot placement, drawing and mouse hit tests. The open flag
 * and scroll row are shared state. toggle and scroll change them, but only layoutSlots moves the
 * slot objects, so it must run after either change before the slots show up in their new places.
 */
package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.inventory.RucksackPanelSlot;
import com.caltaro.simplyrucksacks.mixin.client.AbstractContainerScreenAccessor;
import com.caltaro.simplyrucksacks.mixin.client.AbstractRecipeBookScreenAccessor;
import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Geometry and rendering of the rucksack side panel.
 *
 * <p>The panel is a six-column grid of slots placed beside the container screen: to
 * the right of it when it fits, otherwise to the left, keeping clear of an open
 * recipe book. All coordinates are derived live from the screen so they track the
 * recipe-book toggle.
 */
public class RucksackSidePanel {

    public static final int COLUMNS = 6;
    public static final int VISIBLE_ROWS = 6;

    private static final int SLOT = 18;
    private static final int PADDING = 7;
    private static final int TITLE_HEIGHT = 13;
    private static final int SCROLLBAR_WIDTH = 12;
    private static final int GUTTER = 4;
    private static final int BUTTON_SIZE = 18;

    private final AbstractContainerScreen<?> screen;
    private final List<RucksackPanelSlot> slots;
    private boolean open;
    private int scrollRow;

    public RucksackSidePanel(AbstractContainerScreen<?> screen, List<RucksackPanelSlot> slots) {
        this.screen = screen;
        this.slots = slots;
    }

    /** Whether there are any slots to show in the panel. */
    public boolean hasContent() {
        return !slots.isEmpty();
    }

    public boolean isOpen() {
        return open;
    }

    public int rows() {
        // Ceiling division: 13 slots give (13 + 5) / 6 = 3 rows, and an empty list gives 0.
        return (slots.size() + COLUMNS - 1) / COLUMNS;
    }

    public int visibleRows() {
        return Math.min(VISIBLE_ROWS, rows());
    }

    public int maxScrollRow() {
        // With 10 rows and 6 visible the last scroll row is 4; with six rows or fewer it is 0.
        return Math.max(0, rows() - visibleRows());
    }

    /** Drawn width of the panel, including the scrollbar when it is scrollable. */
    public int width() {
        // That is 7 * 2 + 6 * 18 = 122 pixels without the scrollbar and 134 with it.
        return PADDING * 2 + COLUMNS * SLOT + (isScrollable() ? SCROLLBAR_WIDTH : 0);
    }

    public int height() {
        // For example, 3 visible rows give 13 + 7 + 54 + 7 = 81 pixels.
        return TITLE_HEIGHT + PADDING + visibleRows() * SLOT + PADDING;
    }

    public boolean isScrollable() {
        // Scrolling only starts at a seventh row, that is from 37 slots upward.
        return rows() > VISIBLE_ROWS;
    }

    // ---- Layout ----

    /** Left edge of the panel in screen coordinates. */
    public int left() {
        int rightPos = ((AbstractContainerScreenAccessor) screen).simplyrucksacks$leftPos()
                + ((AbstractContainerScreenAccessor) screen).simplyrucksacks$imageWidth() + GUTTER;
        // The preferred spot is just right of the container image, a GUTTER away, used only when
        // the whole panel fits inside the screen width.
        if (rightPos + width() <= screen.width) {
            return rightPos;
        }
        int recipeBookRight = recipeBookRight();
        // For example, a leftPos of 200 and a width of 122 give 74. That spot is used only if it
        // starts at or right of the recipe book's edge.
        int leftPos = ((AbstractContainerScreenAccessor) screen).simplyrucksacks$leftPos() - GUTTER - width();
        if (leftPos >= recipeBookRight) {
            return leftPos;
        }
        // Neither side is clear of the recipe book; hug the right edge.
        return Math.max(recipeBookRight, screen.width - width());
    }

    private int recipeBookRight() {
        boolean recipeBookOpen = screen instanceof AbstractRecipeBookScreen<?> recipeBookScreen
                && ((AbstractRecipeBookScreenAccessor) recipeBookScreen).simplyrucksacks$recipeBook().isVisible();
        // When the book is visible, the container's own leftPos is taken as the book's right edge.
        // The left-hand spot in left() always lies below leftPos, so it is never chosen while the
        // book is open. With no visible book the boundary is 0.
        return recipeBookOpen ? ((AbstractContainerScreenAccessor) screen).simplyrucksacks$leftPos() : 0;
    }

    public int top() {
        // Lines up with the container's top, but moves up so the bottom stays on screen. It stops
        // at 0 when the panel is taller than the screen.
        return Math.max(0, Math.min(((AbstractContainerScreenAccessor) screen).simplyrucksacks$topPos(),
                screen.height - height()));
    }

    public int buttonLeft() {
        return left();
    }

    public int buttonTop() {
        return top();
    }

    public boolean isOverButton(double mouseX, double mouseY) {
        // Uses half-open bounds, so exactly 18 by 18 pixels count as the button.
        return mouseX >= buttonLeft() && mouseX < buttonLeft() + BUTTON_SIZE
                && mouseY >= buttonTop() && mouseY < buttonTop() + BUTTON_SIZE;
    }

    // ---- State ----

    public void toggle() {
        open = !open;
        // Opening does not place any slots, so layoutSlots must run before they appear.
        if (!open) {
            hideAll();
        }
    }

    /** Place the panel slots for the current scroll offset, or hide them all when closed. */
    public void layoutSlots() {
        if (!open) {
            hideAll();
            return;
        }
        // Pulls the stored row back within the current maximum before it picks which slots are
        // visible.
        scrollRow = Math.min(scrollRow, maxScrollRow());
        // Slot coordinates are menu-relative and drawn after translating by guiLeft/guiTop,
        // so convert the screen-space panel origin back into menu coordinates.
        int originX = left() + PADDING - ((AbstractContainerScreenAccessor) screen).simplyrucksacks$leftPos();
        // For example, a panel at x 330 with leftPos 200 gives originX 330 + 7 - 200 = 137.
        int originY = top() + TITLE_HEIGHT + PADDING
                - ((AbstractContainerScreenAccessor) screen).simplyrucksacks$topPos();

        int firstVisible = scrollRow * COLUMNS;
        // With a scroll row of 2 and 6 visible rows, indices 12 through 47 are placed and all
        // other slots are hidden.
        int lastVisible = firstVisible + visibleRows() * COLUMNS;
        for (int i = 0; i < slots.size(); i++) {
            RucksackPanelSlot slot = slots.get(i);
            if (i < firstVisible || i >= lastVisible) {
                slot.hide();
                continue;
            }
            int local = i - firstVisible;
            // For example, index 20 at scroll row 2 gives local 8, which is column 2 and row 1, so
            // an offset of (36, 18) from the origin.
            slot.place(originX + (local % COLUMNS) * SLOT, originY + (local / COLUMNS) * SLOT, true);
        }
    }

    public void hideAll() {
        for (RucksackPanelSlot slot : slots) {
            slot.hide();
        }
    }

    // ---- Rendering ----

    public void renderButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int left = buttonLeft();
        int top = buttonTop();
        int tint = GuiPanel.tintFor(equippedPack());
        GuiPanel.panel(graphics, left, top, BUTTON_SIZE, BUTTON_SIZE, tint);
        if (open) {
            // The open highlight is stronger than the hover one, and it replaces it, so hovering
            // shows no change while the panel is open.
            graphics.fill(left + 1, top + 1, left + BUTTON_SIZE - 1, top + BUTTON_SIZE - 1, 0x60FFFFFF);
        } else if (isOverButton(mouseX, mouseY)) {
            graphics.fill(left + 1, top + 1, left + BUTTON_SIZE - 1, top + BUTTON_SIZE - 1, 0x30FFFFFF);
        }
        ItemStack pack = equippedPack();
        // The icon sits 1 pixel inside the button. Nothing is drawn when no pack is equipped or
        // there is no player.
        if (!pack.isEmpty()) {
            graphics.item(pack, left + 1, top + 1);
        }
    }

    public void renderButtonTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (isOverButton(mouseX, mouseY)) {
            graphics.setTooltipForNextFrame(Minecraft.getInstance().font,
                    Component.translatable("gui.simplyrucksacks.panel_title"), mouseX, mouseY);
        }
    }

    private static ItemStack equippedPack() {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player this returns EMPTY, and the tint is still computed from that empty stack.
        return minecraft.player == null ? ItemStack.EMPTY : Platform.getEquipped(minecraft.player);
    }

    public void renderPanel(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (!open) {
            return;
        }
        int left = left();
        int top = top();
        int tint = GuiPanel.tintFor(equippedPack());
        GuiPanel.panel(graphics, left, top, width(), height(), tint);
        graphics.text(Minecraft.getInstance().font, Component.translatable("gui.simplyrucksacks.panel_title"),
                left + PADDING, top + 4, GuiPanel.labelColour(tint), false);
        int originX = left + PADDING;
        int originY = top + TITLE_HEIGHT + PADDING;
        // Draws every cell of the visible rows, even when the last row is only partly filled with
        // slots.
        for (int row = 0; row < visibleRows(); row++) {
            for (int col = 0; col < COLUMNS; col++) {
                GuiPanel.slot(graphics, originX + col * SLOT, originY + row * SLOT, tint);
            }
        }
        if (isScrollable()) {
            // The x position is the right edge minus 12 plus 2, so the 8-pixel track has a 2-pixel
            // margin on each side.
            renderScrollbar(graphics, left + width() - SCROLLBAR_WIDTH + 2, originY);
        }
    }

    private void renderScrollbar(GuiGraphicsExtractor graphics, int x, int y) {
        int height = visibleRows() * SLOT;
        graphics.fill(x, y, x + 8, y + height, 0xFF373737);
        // Reached only when the panel can scroll, so rows() is above zero. For example, 10 rows
        // give a track of 108, a thumb of 108 * 6 / 10 = 64 and a travel of 44. Scroll row 2 of 4
        // then puts the thumb 22 pixels down.
        int thumbHeight = Math.max(12, height * visibleRows() / rows());
        int travel = height - thumbHeight;
        int thumbY = y + (maxScrollRow() == 0 ? 0 : travel * scrollRow / maxScrollRow());
        graphics.fill(x, thumbY, x + 8, thumbY + thumbHeight, 0xFFC6C6C6);
    }

    // ---- Input ----

    public boolean isOverPanel(double mouseX, double mouseY) {
        // A closed panel never reports a hit, so clicks and scrolls pass through to the screen.
        return open && mouseX >= left() && mouseX < left() + width()
                && mouseY >= top() && mouseY < top() + height();
    }

    /** Returns true if the scroll was taken by the panel. */
    public boolean scroll(double mouseX, double mouseY, double amount) {
        if (!isOverPanel(mouseX, mouseY) || !isScrollable()) {
            return false;
        }
        // Uses signum, so each event moves exactly one row whatever its size. A positive amount
        // moves toward row 0. The result only shows once layoutSlots runs again.
        scrollRow = Math.max(0, Math.min(maxScrollRow(), scrollRow - (int) Math.signum(amount)));
        return true;
    }
}
