/*
 * Shows a non-pausing wheel with one entry per ToolKind around a circle, and sends the chosen
 * action to the server. Each render works out which sector the cursor is in. The drawing helpers,
 * click and commit all read that result, so input acts on whichever sector the last frame found.
 * commit can be reached from tick polling, keyReleased or a click, and the committed flag lets
 * only the first call send SELECT_TOOL and close the screen. A right-click on a sector sends
 * TOGGLE_TOOL_LOCK and leaves the wheel open.
 */
package com.caltaro.simplyrucksacks.client.gui;

import com.mojang.blaze3d.platform.InputConstants;
import com.caltaro.simplyrucksacks.client.ClientCompat;
import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.data.ToolKind;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.mixin.client.KeyMappingAccessor;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;
import com.caltaro.simplyrucksacks.platform.ClientPlatform;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The quick tool-swap wheel. Releasing the wheel key or clicking selects the tool
 * under the cursor; right-clicking a sector toggles its lock. The wheel does not
 * pause the game, and the bound key is polled every tick so the wheel commits and
 * closes once the key is let go.
 */
public class ToolWheelScreen extends Screen {

    private static final int RADIUS = 58;
    private static final int DEAD_ZONE = 22;
    private static final int ICON_HALF = 8;
    private static final int SELECTED_COLOUR = 0xC0D8A24A;
    private static final int EMPTY_COLOUR = 0x50101010;

    private final RucksackInventory inventory;
    /**
     * A value of -1 means the cursor is in the centre dead zone, which stands for cancel.
     */
    private int selection = -1;
    private boolean committed;

    public ToolWheelScreen(RucksackInventory inventory) {
        super(Component.translatable("gui.simplyrucksacks.tool_wheel"));
        this.inventory = inventory;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int centreX = width / 2;
        int centreY = height / 2;
        // Refreshed on every render before anything is drawn, so the highlights and later clicks
        // use this frame's cursor.
        selection = sectorAt(mouseX - centreX, mouseY - centreY);
        graphics.fill(0, 0, width, height, 0x40000000);
        GuiPanel.toolWheel(graphics, centreX, centreY);
        for (ToolKind kind : ToolKind.values()) {
            drawSector(graphics, centreX, centreY, kind);
        }
        drawCentre(graphics, centreX, centreY);
        drawLabel(graphics, centreX, centreY);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The dim and wheel are drawn in extractRenderState.
    }

    private void drawSector(GuiGraphicsExtractor graphics, int centreX, int centreY, ToolKind kind) {
        int index = kind.rackIndex();
        double angle = sectorAngle(index);
        // Uses sine for x and minus cosine for y because screen y grows downward. Index 0
        // therefore sits straight up, and the indices run clockwise. With four kinds, index 1
        // lands at (centreX + 58, centreY).
        int x = centreX + (int) Math.round(Math.sin(angle) * RADIUS);
        int y = centreY - (int) Math.round(Math.cos(angle) * RADIUS);
        ItemStack tool = inventory.getTool(index);
        boolean locked = inventory.settings().isToolLocked(index);
        boolean selected = selection == index;
        if (selected) {
            // The backing square is 26 pixels wide, ICON_HALF plus 5 on each side. The selection
            // highlight replaces the dim shading used for empty slots.
            graphics.fill(x - ICON_HALF - 5, y - ICON_HALF - 5, x + ICON_HALF + 5, y + ICON_HALF + 5, SELECTED_COLOUR);
        } else if (tool.isEmpty()) {
            graphics.fill(x - ICON_HALF - 5, y - ICON_HALF - 5, x + ICON_HALF + 5, y + ICON_HALF + 5, EMPTY_COLOUR);
        }
        if (tool.isEmpty()) {
            // An empty slot shows the kind's name instead of an icon, and it returns before the
            // lock marker, so no lock is shown for it.
            graphics.centeredText(font, Component.translatable(kind.translationKey()), x, y - 4, 0xFF808080);
            return;
        }
        graphics.item(tool, x - ICON_HALF, y - ICON_HALF);
        graphics.itemDecorations(font, tool, x - ICON_HALF, y - ICON_HALF);
        if (locked) {
            graphics.centeredText(font, "L", x + ICON_HALF + 2, y + 6, 0xFFFF5555);
        }
    }

    private void drawCentre(GuiGraphicsExtractor graphics, int centreX, int centreY) {
        // The centre lights up when the cursor is in the dead zone, since selection is then -1.
        boolean selected = selection < 0;
        if (selected) {
            graphics.fill(centreX - 16, centreY - 10, centreX + 16, centreY + 10, SELECTED_COLOUR);
        }
        graphics.centeredText(font, Component.translatable("gui.simplyrucksacks.cancel"), centreX, centreY - 4,
                selected ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    private void drawLabel(GuiGraphicsExtractor graphics, int centreX, int centreY) {
        Component label = selection < 0
                ? Component.translatable("gui.simplyrucksacks.cancel")
                : Component.translatable(ToolKind.byRackIndex(selection).translationKey());
        // The two lines sit 84 and 96 pixels below the wheel centre.
        graphics.centeredText(font, label, centreX, centreY + RADIUS + 26, 0xFFFFFFFF);
        graphics.centeredText(font, Component.translatable("gui.simplyrucksacks.lock_hint"),
                centreX, centreY + RADIUS + 38, 0xFF909090);
    }

    /** Angle of a sector's centre, clockwise from straight up. */
    private static double sectorAngle(int index) {
        return 2 * Math.PI * index / ToolKind.count();
    }

    /** The sector under a cursor offset from the wheel centre, or {@code -1} in the dead zone. */
    private static int sectorAt(double dx, double dy) {
        if (Math.hypot(dx, dy) < DEAD_ZONE) {
            return -1;
        }
        // atan2(dx, -dy) gives 0 straight up and grows clockwise from -180 to 180. The next step
        // moves it into 0 to 360.
        double degrees = Math.toDegrees(Math.atan2(dx, -dy));
        if (degrees < 0) {
            degrees += 360;
        }
        double sectorWidth = 360.0 / ToolKind.count();
        // Adding half a sector centres each sector on its icon. With four kinds each sector is 90
        // degrees wide, so 350 degrees gives (350 + 45) % 360 / 90, which rounds down to 0, and
        // 100 degrees gives 145 / 90, which rounds down to 1.
        return (int) Math.floor((degrees + sectorWidth / 2) % 360 / sectorWidth);
    }

    // ---- Commit ----

    @Override
    public void tick() {
        // Runs every tick and commits as soon as the key is no longer held.
        if (!isBoundKeyPhysicallyDown()) {
            commit();
        }
    }

    /**
     * Whether the wheel's key is still physically held, read straight from the
     * keyboard. Non-keyboard bindings always count as held.
     */
    private boolean isBoundKeyPhysicallyDown() {
        if (minecraft == null) {
            return false;
        }
        InputConstants.Key key = ((KeyMappingAccessor) ModKeyMappings.TOOL_WHEEL).simplyrucksacks$key();
        // A binding that is not a keyboard key always reads as held here. Such a wheel therefore
        // closes only through a click or another close path.
        return key.getType() != InputConstants.Type.KEYBOARD || InputConstants.isKeyDown(key.getValue());
    }


    /** Fallback for when the release is delivered rather than polled first. */
    @Override
    public boolean keyReleased(KeyEvent event) {
        // Commits only for the wheel's own binding. Other releases go to the normal Screen
        // handling.
        if (ModKeyMappings.TOOL_WHEEL.matches(event)) {
            commit();
            return true;
        }
        return super.keyReleased(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return click(event.button());
    }

    private boolean click(int button) {
        // Button 1 is the right mouse button. A right-click in the dead zone falls through to
        // commit and cancels the wheel.
        if (button == 1 && selection >= 0) {
            ClientPlatform.sendToServer(
                    new RucksackActionPayload(RucksackActionPayload.Action.TOGGLE_TOOL_LOCK, selection));
            return true;
        }
        commit();
        return true;
    }

    private void commit() {
        if (committed) {
            return;
        }
        // Set before the send, so later calls from tick or keyReleased in the same closing cycle
        // return early and send nothing more.
        committed = true;
        if (selection >= 0) {
            ClientPlatform.sendToServer(new RucksackActionPayload(RucksackActionPayload.Action.SELECT_TOOL, selection));
        }
        // Clears the binding's pressed state so it is not left reporting pressed once the screen
        // is gone.
        ModKeyMappings.TOOL_WHEEL.setDown(false);
        onClose();
    }

    @Override
    public void onClose() {
        // This is also reached without going through commit, for example by the standard Escape
        // close, and then no selection is sent.
        ModKeyMappings.TOOL_WHEEL.setDown(false);
        if (minecraft != null) {
            ClientCompat.setScreen(minecraft, null);
        }
    }
}
