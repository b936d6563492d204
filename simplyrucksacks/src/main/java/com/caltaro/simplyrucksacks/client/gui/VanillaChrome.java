package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * Vanilla's own UI panel chrome - the generic_54 container sheet - drawn when the
 * Coloured GUI config is off.
 *
 * {@link #panel} slices the sheet itself: corners pinned, borders and fill tiled
 * from plain runs of the sheet, so the panel renders at the requested size.
 */
final class VanillaChrome {
    private VanillaChrome() {
    }

    private static final Identifier CONTAINER = SimplyRucksacks.vanillaId("textures/gui/container/generic_54.png");

    /** generic_54's GUI area. */
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 222;

    /** Frame thickness - vanilla's border width on the sheet. */
    private static final int BORDER = 4;

    // fill tile: a blank run inside the panel's border.
    private static final int PLAIN_U = 5;
    private static final int PLAIN_V = 4;
    private static final int PLAIN_WIDTH = 160;
    private static final int PLAIN_HEIGHT = 12;

    // slot sprite: 18x18 including its border ring, top-left at (7,17) on the sheet.
    private static final int SLOT_U = 7;
    private static final int SLOT_V = 17;
    private static final int SLOT = 18;

    private static final int LOCKED_SHADE = 0x80000000;

    static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        // The border shrinks to half the smaller side, so corners never overlap. Width 5 gives a
        // border of 2. At width 6, the inner width is 0 and the fill and edge loops draw nothing.
        int border = Math.min(BORDER, Math.min(width, height) / 2);
        int innerWidth = width - 2 * border;
        int innerHeight = height - 2 * border;

        int right = x + width - border;
        int bottom = y + height - border;
        // The right and bottom edges come from the GUI area's far edge (x 172, y 218 at full
        // border). A thinner border takes the outermost pixels.
        int sheetRight = GUI_WIDTH - border;
        int sheetBottom = GUI_HEIGHT - border;

        // tiled fill - the last partial tile takes the exact remainder.
        for (int dy = 0; dy < innerHeight; dy += PLAIN_HEIGHT) {
            int runHeight = Math.min(PLAIN_HEIGHT, innerHeight - dy);
            for (int dx = 0; dx < innerWidth; dx += PLAIN_WIDTH) {
                int runWidth = Math.min(PLAIN_WIDTH, innerWidth - dx);
                blit(graphics, x + border + dx, y + border + dy, PLAIN_U, PLAIN_V, runWidth, runHeight);
            }
        }
        // horizontal borders (top + bottom), tiled along the width - the last tile
        // takes the remainder.
        for (int dx = 0; dx < innerWidth; dx += PLAIN_WIDTH) {
            int runWidth = Math.min(PLAIN_WIDTH, innerWidth - dx);
            blit(graphics, x + border + dx, y, PLAIN_U, 0, runWidth, border);
            blit(graphics, x + border + dx, bottom, PLAIN_U, sheetBottom, runWidth, border);
        }
        // vertical borders (left + right), tiled in runs as long as the horizontal ones.
        for (int dy = 0; dy < innerHeight; dy += PLAIN_WIDTH) {
            int runHeight = Math.min(PLAIN_WIDTH, innerHeight - dy);
            blit(graphics, x, y + border + dy, 0, PLAIN_V, border, runHeight);
            blit(graphics, right, y + border + dy, sheetRight, PLAIN_V, border, runHeight);
        }
        // corners pinned.
        blit(graphics, x, y, 0, 0, border, border);
        blit(graphics, right, y, sheetRight, 0, border, border);
        blit(graphics, x, bottom, 0, sheetBottom, border, border);
        blit(graphics, right, bottom, sheetRight, sheetBottom, border, border);
    }

    /** A full vanilla slot frame around the slot at (slotX, slotY). */
    static void slot(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        blit(graphics, slotX - 1, slotY - 1, SLOT_U, SLOT_V, SLOT, SLOT);
    }

    /** A locked slot: the slot frame with a translucent shade over it. */
    static void lockedSlot(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        slot(graphics, slotX, slotY);
        // The shade is drawn after the frame so it darkens it. 0x80000000 is half-transparent
        // black.
        graphics.fill(slotX - 1, slotY - 1, slotX - 1 + SLOT, slotY - 1 + SLOT, LOCKED_SHADE);
    }

    private static void blit(GuiGraphicsExtractor graphics, int x, int y, int u, int v, int width, int height) {
        // The 256, 256 is the sheet's texture size, which maps the u/v pixel coordinates.
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER, x, y, u, v, width, height, 256, 256);
    }
}
