/*
 * Container screen for RucksackMenu that takes all its geometry from the menu's RucksackLayout.
 * init picks a uniform zoom of at most 1. The GUI is drawn inside a scaled pose, and incoming
 * mouse positions are divided by the same factor, so hit tests line up with what is drawn;
 * tooltips come afterwards at native scale. renderBg paints the panel, slots, furnace and crafting
 * parts, workbench buttons and the toggle hub, tinted by the contained stack. Clicks on the
 * workbench buttons or hub toggles only send a RucksackActionPayload to the server. The drawn
 * states are read back from menu.getSettings() each frame.
 */
package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.inventory.RucksackLayout;
import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;
import com.caltaro.simplyrucksacks.platform.ClientPlatform;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The rucksack GUI; panels, empty-socket slots and the toggle hub. */
public class RucksackScreen extends AbstractContainerScreen<RucksackMenu> {

    /** Hub toggles: a drawn-in-code control at the panel's top-right. */
    private static final int TOGGLE_SIZE = 12;

    /** The bench options, drawn as a column of buttons. */
    private static final Item[] WORKBENCHES = {
        Items.CRAFTING_TABLE, Items.FURNACE
    };

    /**
     * Padding on each side, in unscaled pixels, that init keeps free when fitting the panel to the
     * window.
     */
    private static final int MARGIN = 8;

    /**
     * Fixed for the life of the screen. Drawing and every hit test take their offsets from it.
     */
    private final RucksackLayout layout;
    /** Uniform zoom factor so the panel always fits the window (never above 1:1). */
    private float guiScale = 1.0F;

    public RucksackScreen(RucksackMenu menu, Inventory playerInventory, Component title) {
        // The image size comes from the layout, so the vanilla slot and label logic uses the same
        // bounds the panel is drawn with.
        super(menu, playerInventory, title, menu.getLayout().width, menu.getLayout().height);
        this.layout = menu.getLayout();
        // The vanilla "Inventory" label sits just over the player grid.
        this.inventoryLabelY = layout.playerLabelY;
        this.inventoryLabelX = layout.playerLabelX;
        this.titleLabelY = layout.titleY;
    }

    @Override
    protected void init() {
        // super.init sets leftPos and topPos at native scale; they are replaced below with
        // positions in the zoomed space.
        super.init();
        // Zoom the whole panel uniformly (one transform, so aspect never warps) to fit
        // the window, padded; center it in the scaled space. Never zooms in, so it's sharp.
        guiScale = Math.min(1.0F, Math.min(
            (float) this.width / (this.imageWidth + 2 * MARGIN),
            (float) this.height / (this.imageHeight + 2 * MARGIN)));
        // Example: for a 320x200 window and a 176x222 image, the scale is min(1, 320/192, 200/238)
        // ≈ 0.840. Dividing gives a virtual 381x238 window, so leftPos = round(102.4) = 102 and
        // topPos = 8.
        this.leftPos = Math.round((this.width / guiScale - this.imageWidth) / 2.0F);
        this.topPos = Math.round((this.height / guiScale - this.imageHeight) / 2.0F);
    }

    /** Map a real-screen coordinate into the zoomed (virtual) GUI space. */
    private double toVirtual(double screenCoordinate) {
        // Inverse of the pose scale applied in extractRenderState; a coordinate stays unchanged
        // when guiScale is 1.
        return screenCoordinate / guiScale;
    }

    /**
     * Called by hand from extractRenderState inside the scaled pose. Every position is
     * leftPos/topPos plus a layout offset in virtual pixels.
     */
    protected void renderBg(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        // Tint the panel for the contained item so it reads at a glance (decorative).
        int tint = GuiPanel.tintFor(menu.getInventory().getContainerStack());
        GuiPanel.panel(graphics, x, y, layout.panelWidth, layout.panelHeight, tint);

        for (int i = 0; i < layout.storageCount; i++) {
            // Storage runs nine to a row at an 18-pixel pitch; index 10 lands in column 1 of row
            // 1.
            GuiPanel.slot(graphics, x + layout.storageX + (i % 9) * 18, y + layout.storageY + (i / 9) * 18, tint);
        }
        // Open slots for the fitted sockets, locked ones for the rest.
        for (int i = 0; i < layout.maxSocketCount; i++) {
            int slotX = x + layout.socketSlotX(i);
            int slotY = y + layout.socketSlotY(i);
            // Sockets below socketCount are drawn open, the rest up to maxSocketCount as locked.
            if (i < layout.socketCount) {
                GuiPanel.slot(graphics, slotX, slotY, tint);
            } else {
                GuiPanel.lockedSlot(graphics, slotX, slotY, tint);
            }
        }
        for (RucksackLayout.GearSlot gear : layout.gearSlots) {
            GuiPanel.slot(graphics, x + gear.x(), y + gear.y(), tint);
        }
        for (RucksackLayout.GearSlot gear : layout.furnaceSlots) {
            GuiPanel.slot(graphics, x + gear.x(), y + gear.y(), tint);
        }
        if (layout.hasFurnace) {
            GuiPanel.craftArrow(graphics, x + layout.furnaceArrowX, y + layout.furnaceArrowY, tint);
            // Cook and burn progress come from the menu each frame, so the arrow and flame follow
            // the server's furnace state.
            GuiPanel.craftArrowFill(graphics, x + layout.furnaceArrowX, y + layout.furnaceArrowY,
                menu.cookProgress(), tint);
            GuiPanel.furnaceFlame(graphics, x + layout.flameX, y + layout.flameY, menu.burnProgress());
        }
        if (layout.hasCrafting) {
            // The 3x3 crafting grid: cell i goes in column i % 3 and row i / 3.
            int cells = 9;
            for (int i = 0; i < cells; i++) {
                GuiPanel.slot(graphics, x + layout.craftX + (i % 3) * 18, y + layout.craftY + (i / 3) * 18, tint);
            }
            GuiPanel.slot(graphics, x + layout.craftResultX, y + layout.craftResultY, tint);
            GuiPanel.craftArrow(graphics, x + layout.craftArrowX, y + layout.craftResultY + 1, tint);
        }
        GuiPanel.playerInventory(graphics, x + layout.playerPanelX, y + layout.playerPanelY);

        // clickControls checks the same flag, so hidden buttons cannot be clicked.
        if (layout.canChooseWorkbench) {
            renderWorkbenchButtons(graphics, x, y, tint);
        }

        // The hub toggles are always drawn.
        RucksackSettings settings = menu.getSettings();
        // The scope toggle is always drawn on; its state is shown only by the badge text in
        // extractLabels.
        GuiPanel.toggle(graphics, x + autoSwapX(), y + toggleY(), settings.autoSwap());
        GuiPanel.toggle(graphics, x + autoFeedX(), y + toggleY(), settings.autoFeed());
        GuiPanel.toggle(graphics, x + swapScopeX(), y + toggleY(), true);
        GuiPanel.toggle(graphics, x + showToolsX(), y + toggleY(), settings.showTools());
    }

    private void renderWorkbenchButtons(GuiGraphicsExtractor graphics, int x, int y, int tint) {
        // The array index is both the value compared with settings.workbench() and the index sent
        // in SELECT_WORKBENCH, so reordering WORKBENCHES changes what each choice means.
        for (int i = 0; i < WORKBENCHES.length; i++) {
            int buttonX = x + layout.benchButtonX;
            int buttonY = y + layout.benchButtonY + i * 18;
            GuiPanel.slot(graphics, buttonX, buttonY, tint);
            graphics.item(new ItemStack(WORKBENCHES[i]), buttonX, buttonY);
            if (i == menu.getSettings().workbench()) {
                // A translucent white overlay over the 16x16 item marks the chosen bench.
                graphics.fill(buttonX, buttonY, buttonX + 16,
                    buttonY + 16, 0x50FFFFFF);
            }
        }
    }

    private boolean isOverWorkbenchButton(int mouseX, int mouseY, int index) {
        int buttonX = leftPos + layout.benchButtonX;
        int buttonY = topPos + layout.benchButtonY + index * 18;
        // The hit box spans the full 18-pixel pitch, so adjacent buttons meet with no gap. Both
        // mouse and positions are in virtual space.
        return mouseX >= buttonX && mouseX < buttonX + 18 && mouseY >= buttonY && mouseY < buttonY + 18;
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The title colour follows the panel tint so it stays readable.
        int titleColour = GuiPanel.labelColour(GuiPanel.tintFor(menu.getInventory().getContainerStack()));
        // Unlike renderBg, these positions leave out leftPos and topPos, so this method relies on
        // its caller having already moved the pose to the panel origin.
        graphics.text(font, title, titleLabelX, titleLabelY, titleColour, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, GuiPanel.LABEL_DARK, false);
        // A one/two-letter badge for each hub toggle (the tooltip carries the words).
        graphics.text(font, "S", autoSwapX() + 3, toggleY() + 2, 0xFFFFFFFF, false);
        graphics.text(font, "F", autoFeedX() + 3, toggleY() + 2, 0xFFFFFFFF, false);
        graphics.text(font, menu.getSettings().scope().badge(), swapScopeX() + 3, toggleY() + 2, 0xFFFFFFFF, false);
        graphics.text(font, "V", showToolsX() + 3, toggleY() + 2, 0xFFFFFFFF, false);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractTransparentBackground(graphics);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Render the whole GUI zoomed to fit the window; tooltips stay at native scale.
        int mx = (int) toVirtual(mouseX);
        int my = (int) toVirtual(mouseY);
        // Everything up to popMatrix is zoomed by guiScale, including the slots and items drawn by
        // super.
        graphics.pose().pushMatrix();
        graphics.pose().scale(guiScale, guiScale);
        renderBg(graphics, partialTick, mx, my);
        super.extractRenderState(graphics, mx, my, partialTick);
        graphics.pose().popMatrix();
        // The hit test uses virtual coordinates, while placement uses the real ones because
        // tooltips are drawn after the pose is restored.
        renderToggleTooltip(graphics, mx, my, mouseX, mouseY);
        extractTooltip(graphics, mouseX, mouseY);
    }

    /** A click/drag event with its position moved into the zoomed (virtual) space. */
    private MouseButtonEvent toVirtual(MouseButtonEvent event) {
        // Only the position is converted; the button info is carried over unchanged.
        return new MouseButtonEvent(toVirtual(event.x()), toVirtual(event.y()), event.buttonInfo());
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return super.mouseReleased(toVirtual(event));
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // Drag deltas are scaled too, so movement matches the zoomed slot spacing.
        return super.mouseDragged(toVirtual(event), dragX / guiScale, dragY / guiScale);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Work in the zoomed (virtual) space so the hitboxes line up with what's drawn.
        MouseButtonEvent virtual = toVirtual(event);
        // Hub controls get the click first; only if none is hit does it fall through to normal
        // slot handling.
        return clickControls(virtual.x(), virtual.y())
            || super.mouseClicked(virtual, doubleClick);
    }

    /** A hover tooltip naming whichever hub toggle is under the cursor. */
    private void renderToggleTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int drawX, int drawY) {
        RucksackSettings settings = menu.getSettings();
        // Only the first matching toggle gets a tooltip; the four boxes do not overlap, so at most
        // one can match.
        if (isOverToggle(mouseX, mouseY, autoSwapX())) {
            tooltip(graphics, List.of(Component.translatable("gui.simplyrucksacks.auto_swap").getVisualOrderText(),
                Component.translatable(settings.autoSwap() ? "gui.simplyrucksacks.on" : "gui.simplyrucksacks.off")
                    .getVisualOrderText()), drawX, drawY);
        } else if (isOverToggle(mouseX, mouseY, autoFeedX())) {
            tooltip(graphics, List.of(Component.translatable("gui.simplyrucksacks.auto_feed").getVisualOrderText(),
                Component.translatable(settings.autoFeed() ? "gui.simplyrucksacks.on" : "gui.simplyrucksacks.off")
                    .getVisualOrderText()), drawX, drawY);
        } else if (isOverToggle(mouseX, mouseY, swapScopeX())) {
            tooltip(graphics, List.of(Component.translatable("gui.simplyrucksacks.swap_scope").getVisualOrderText(),
                Component.translatable(settings.scope().translationKey()).getVisualOrderText()), drawX, drawY);
        } else if (isOverToggle(mouseX, mouseY, showToolsX())) {
            tooltip(graphics, List.of(Component.translatable("gui.simplyrucksacks.show_tools").getVisualOrderText(),
                Component.translatable(settings.showTools() ? "gui.simplyrucksacks.on" : "gui.simplyrucksacks.off")
                    .getVisualOrderText()), drawX, drawY);
        }
    }

    /** Handle clicks on the hub controls. */
    private boolean clickControls(double mouseX, double mouseY) {
        if (layout.canChooseWorkbench) {
            for (int i = 0; i < WORKBENCHES.length; i++) {
                if (isOverWorkbenchButton((int) mouseX, (int) mouseY, i)) {
                    // The toggle does not change locally; the new state shows once the menu's
                    // settings change.
                    ClientPlatform.sendToServer(
                        new RucksackActionPayload(RucksackActionPayload.Action.SELECT_WORKBENCH, i));
                    return true;
                }
            }
        }
        if (isOverToggle((int) mouseX, (int) mouseY, autoSwapX())) {
            ClientPlatform.sendToServer(RucksackActionPayload.of(RucksackActionPayload.Action.TOGGLE_AUTO_SWAP));
            return true;
        }
        if (isOverToggle((int) mouseX, (int) mouseY, autoFeedX())) {
            ClientPlatform.sendToServer(RucksackActionPayload.of(RucksackActionPayload.Action.TOGGLE_AUTO_FEED));
            return true;
        }
        if (isOverToggle((int) mouseX, (int) mouseY, swapScopeX())) {
            ClientPlatform.sendToServer(RucksackActionPayload.of(RucksackActionPayload.Action.CYCLE_SWAP_SCOPE));
            return true;
        }
        if (isOverToggle((int) mouseX, (int) mouseY, showToolsX())) {
            ClientPlatform.sendToServer(RucksackActionPayload.of(RucksackActionPayload.Action.TOGGLE_SHOW_TOOLS));
            return true;
        }
        return false;
    }

    private void tooltip(GuiGraphicsExtractor graphics, List<FormattedCharSequence> lines, int x, int y) {
        // The tooltip is queued for drawing later in the frame rather than painted now.
        graphics.setTooltipForNextFrame(this.font, lines, x, y);
    }

    // The toggle hub: four buttons in the title band (top-right).
    private int autoSwapX() {
        // For a 176-wide panel the four toggles start at 112, 127, 142 and 157. That leaves
        // 3-pixel gaps and 7 pixels to the right edge.
        return layout.panelWidth - TOGGLE_SIZE * 4 - 16;        // S: auto-swap
    }
    private int autoFeedX() {
        return layout.panelWidth - TOGGLE_SIZE * 3 - 13;        // F: auto-feed
    }
    private int swapScopeX() {
        return layout.panelWidth - TOGGLE_SIZE * 2 - 10;        // swap scope badge
    }
    private int showToolsX() {
        return layout.panelWidth - TOGGLE_SIZE * 1 - 7;         // V: show tool contents
    }
    private int toggleY() {
        // Hub toggles sit 4 pixels below the panel's top, inside the title band.
        return 4;
    }
    private boolean isOverToggle(int mouseX, int mouseY, int toggleX) {
        int x = leftPos + toggleX;
        int y = topPos + toggleY();
        // Half-open bounds give a 12x12 box, so a point exactly on the right or bottom edge falls
        // outside.
        return mouseX >= x && mouseX < x + TOGGLE_SIZE && mouseY >= y && mouseY < y + TOGGLE_SIZE;
    }
}
