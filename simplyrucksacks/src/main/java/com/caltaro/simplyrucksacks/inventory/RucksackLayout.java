package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.RucksackSettings;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Computes the pixel layout of the rucksack screen and the order of its menu slots from the
 * settings and installed modules. From left to right the top panel holds an extra socket column,
 * the main socket column, the storage grid and the gear column, with the workbench placed in the
 * gear column lower down; the player inventory panel sits below it. All values are fixed in the
 * constructor, and the index methods give each group's first slot in menu order: sockets, storage,
 * gear, furnace, crafting grid with result, player inventory.
 */
public final class RucksackLayout {

    public static final int SLOT = 18;
    private static final int PADDING = 8;
    private static final int TITLE_HEIGHT = 18;
    private static final int COLUMN_GAP = 6;
    private static final int GEAR_COLUMNS = 5;
    private static final int PANEL_GAP = 3;
    public static final int CRAFT_SIZE = 3;
    private static final int ARROW = 22;
    private static final int CRAFT_WIDTH = 94;
    private static final int FURNACE_WIDTH = 58;
    private static final int WORKBENCH_ROWS = 3;
    private static final int WORKBENCH_GAP = COLUMN_GAP;
    private static final int MAX_GEAR_ROWS = 4;

    /**
     * The main socket column holds all but two sockets; sockets from this index on go into the
     * extra column.
     */
    private static final int FRAME_SOCKETS = RucksackSettings.maxSocketCount() - 2;

    private static final int PLAYER_INV_WIDTH = 176;
    private static final int PLAYER_INV_HEIGHT = 96;
    private static final int PLAYER_INV_SLOT_X = 8;
    private static final int PLAYER_INV_SLOT_Y = 14;
    /**
     * Three inventory rows of 18 plus a 4 pixel gap: 14 + 54 + 4 = 72.
     */
    private static final int PLAYER_INV_HOTBAR_Y = PLAYER_INV_SLOT_Y + 3 * SLOT + 4;
    private static final int PLAYER_INV_LABEL_Y = 3;
    private static final int ARROW_HEIGHT = 15;
    private static final int FLAME_SIZE = 14;

    public final RucksackSettings settings;
    public final EnumSet<RucksackModule> modules;

    public final int width;
    public final int height;
    public final int panelWidth;
    public final int panelHeight;
    public final int playerPanelX;
    public final int playerPanelY;

    public final int socketCount;
    public final int socketX;
    public final int extraSocketX;
    public final int socketY;
    public final int maxSocketCount;

    public final int storageRows;
    public final int storageCount;
    public final int storageX;
    public final int storageY;

    public final List<GearSlot> gearSlots;
    public final int gearX;
    public final int gearY;
    public final int gearRows;

    public final boolean hasCrafting;
    public final int craftX;
    public final int craftY;
    public final int craftArrowX;
    public final int craftResultX;
    public final int craftResultY;

    public final boolean hasFurnace;
    public final boolean canChooseWorkbench;
    public final int benchButtonX;
    public final int benchButtonY;
    public final int furnaceArrowX;
    public final int furnaceArrowY;
    public final int flameX;
    public final int flameY;
    public final List<GearSlot> furnaceSlots;

    public final int playerInvX;
    public final int playerInvY;
    public final int hotbarY;
    public final int titleY;
    public final int playerLabelY;
    public final int playerLabelX;

    public record GearSlot(int gearOffset, int x, int y) {}

    public RucksackLayout(RucksackSettings settings, EnumSet<RucksackModule> modules) {
        this.settings = settings;
        this.modules = modules;

        this.socketCount = settings.socketCount();
        this.maxSocketCount = RucksackSettings.maxSocketCount();
        // Columns from the left: extra sockets at 8, main sockets at 8 + 18 + 6 = 32, storage at
        // 32 + 18 + 6 = 56, gear at 56 + 162 + 6 = 224.
        this.extraSocketX = PADDING;
        this.socketX = extraSocketX + SLOT + COLUMN_GAP;
        this.socketY = TITLE_HEIGHT;

        this.storageRows = RucksackInventory.storageRows(settings);
        this.storageCount = storageRows * 9;
        this.storageX = socketX + SLOT + COLUMN_GAP;
        this.storageY = TITLE_HEIGHT;

        this.gearX = storageX + 9 * SLOT + COLUMN_GAP;
        this.gearY = TITLE_HEIGHT;
        this.gearSlots = buildGearSlots(modules, gearX, gearY);
        // Gear slots are appended row by row, so the last one has the largest y, e.g. a last y of
        // gearY + 36 gives 3 rows.
        this.gearRows = gearSlots.isEmpty() ? 0 : (gearSlots.get(gearSlots.size() - 1).y() - gearY) / SLOT + 1;

        boolean craftingSocketed = modules.contains(RucksackModule.CRAFTING_TABLE);
        boolean furnaceSocketed = modules.contains(RucksackModule.FURNACE);
        // The choice button is shown only with both benches socketed; the furnace is shown when it
        // is the only bench, or when both are socketed and the setting selects it.
        this.canChooseWorkbench = craftingSocketed && furnaceSocketed;
        // workbench value 1 selects the furnace when both benches are socketed
        this.hasFurnace = furnaceSocketed && (!craftingSocketed || settings.workbench() == RucksackSettings.WORKBENCH_FURNACE);
        // Crafting and furnace are never shown together.
        this.hasCrafting = craftingSocketed && !hasFurnace;
        this.craftX = gearX;
        int furnaceX = gearX;
        // 94 pixels for the crafting grid, arrow and result, 58 for the furnace, 0 with no bench.
        int benchWidth = hasCrafting ? CRAFT_WIDTH : (hasFurnace ? FURNACE_WIDTH : 0);
        this.benchButtonX = gearX + benchWidth + WORKBENCH_GAP;
        // With both benches socketed the right edge includes the choice button, e.g. 224 + 94 + 6
        // + 18 = 342.
        int benchRight = canChooseWorkbench ? benchButtonX + SLOT : gearX + benchWidth;
        // The bench starts five slot rows below the title: 18 + 5 * 18 = 108.
        int benchY = 108;
        this.craftY = benchY;
        this.craftArrowX = craftX + CRAFT_SIZE * SLOT;
        // The arrow follows the 3 x 3 grid (craftX + 54) and the result follows the 22 pixel
        // arrow, in the grid's middle row.
        this.craftResultX = craftArrowX + ARROW;
        this.craftResultY = benchY + SLOT;
        this.benchButtonY = benchY;
        this.furnaceArrowX = furnaceX + SLOT;
        this.furnaceArrowY = benchY + SLOT + 1;
        this.flameX = furnaceX + 2;
        this.flameY = benchY + SLOT + 2;
        // Input at the top, fuel two rows below, output to the right of the arrow in the middle
        // row at furnaceX + 18 + 22.
        this.furnaceSlots = hasFurnace
                ? List.of(
                        new GearSlot(RucksackInventory.GEAR_FURNACE_INPUT, furnaceX, benchY),
                        new GearSlot(RucksackInventory.GEAR_FURNACE_FUEL, furnaceX, benchY + 2 * SLOT),
                        new GearSlot(RucksackInventory.GEAR_FURNACE_OUTPUT, furnaceX + SLOT + ARROW, benchY + SLOT))
                : List.of();

        // Five rows down to the bench plus its three rows gives 8 rows; reserved whenever either
        // bench module is installed, whichever one is shown.
        int benchRows = (modules.contains(RucksackModule.CRAFTING_TABLE) || modules.contains(RucksackModule.FURNACE))
                ? WORKBENCH_ROWS + 5 : 0;
        // Panel content height follows the tallest column, e.g. with a bench 18 + 18 * 8 = 162, so
        // panelHeight is 170.
        int contentBottom = TITLE_HEIGHT + SLOT * Math.max(FRAME_SOCKETS, Math.max(Math.max(storageRows, gearRows), benchRows));
        this.titleY = 6;
        this.panelHeight = contentBottom + PADDING;
        // Without gear the panel ends after the nine storage columns (56 + 162 + 8 = 226); with
        // gear it ends after five gear columns (224 + 90 + 8 = 322).
        int contentWidth = gearSlots.isEmpty()
                ? storageX + storageCount / storageRows * SLOT + PADDING
                : gearX + GEAR_COLUMNS * SLOT + PADDING;
        // A shown bench can widen the panel, e.g. crafting alone reaches 224 + 94 + 8 = 326.
        this.panelWidth = (!hasCrafting && !hasFurnace)
                ? contentWidth
                : Math.max(contentWidth, benchRight + PADDING);

        // The player panel is aligned 8 pixels left of the storage grid, at x = 48.
        this.playerPanelX = storageX - PADDING;
        this.playerPanelY = panelHeight + PANEL_GAP;
        this.playerInvX = playerPanelX + PLAYER_INV_SLOT_X;
        this.playerInvY = playerPanelY + PLAYER_INV_SLOT_Y;
        this.hotbarY = playerPanelY + PLAYER_INV_HOTBAR_Y;
        this.playerLabelX = playerInvX;
        this.playerLabelY = playerPanelY + PLAYER_INV_LABEL_Y;

        // The full width is at least the player panel's right edge, 48 + 176 = 224.
        this.width = Math.max(panelWidth, playerPanelX + PLAYER_INV_WIDTH);
        this.height = playerPanelY + PLAYER_INV_HEIGHT;
    }

    /**
     * Builds gear rows from the top, skipping absent modules so later rows move up: camp items,
     * then tools, then lunch, then quiver and canteen sharing the last row.
     */
    private static List<GearSlot> buildGearSlots(EnumSet<RucksackModule> modules, int originX, int originY) {
        List<GearSlot> slots = new ArrayList<>();
        int row = 0;
        List<Integer> camp = new ArrayList<>();
        if (modules.contains(RucksackModule.TENT_HARNESS)) {
            camp.add(RucksackInventory.GEAR_TENT);
        }
        if (modules.contains(RucksackModule.LANTERN_HOOK)) {
            camp.add(RucksackInventory.GEAR_LANTERN);
        }
        if (modules.contains(RucksackModule.GLIDER_HARNESS)) {
            camp.add(RucksackInventory.GEAR_GLIDER);
        }
        // Camp items are packed left in tent, lantern, glider order, so an item's x depends on
        // which of the others are installed.
        if (!camp.isEmpty()) {
            for (int i = 0; i < camp.size(); i++) {
                slots.add(new GearSlot(camp.get(i), originX + i * SLOT, originY + row * SLOT));
            }
            row++;
        }
        // A smart swap chip shows the tool row as well, matching RucksackInventory.hasToolRack.
        boolean hasToolRack = modules.contains(RucksackModule.TOOL_RACK) || modules.contains(RucksackModule.SMART_SWAP_CHIP);
        row = addRow(slots, hasToolRack, RucksackInventory.GEAR_TOOLS, RucksackInventory.TOOL_COUNT, originX, originY, row);
        row = addRow(slots, modules.contains(RucksackModule.LUNCH_BAG), RucksackInventory.GEAR_LUNCH, RucksackInventory.LUNCH_COUNT, originX, originY, row);
        // One quiver slot and four canteen slots share a row, at most five, within the five gear
        // columns.
        List<Integer> quiverAndCanteen = new ArrayList<>();
        if (modules.contains(RucksackModule.ARROW_QUIVER)) {
            for (int i = 0; i < RucksackInventory.QUIVER_COUNT; i++) {
                quiverAndCanteen.add(RucksackInventory.GEAR_QUIVER + i);
            }
        }
        if (modules.contains(RucksackModule.CANTEEN_SLEEVE)) {
            for (int i = 0; i < RucksackInventory.CANTEEN_COUNT; i++) {
                quiverAndCanteen.add(RucksackInventory.GEAR_CANTEEN + i);
            }
        }
        for (int i = 0; i < quiverAndCanteen.size(); i++) {
            slots.add(new GearSlot(quiverAndCanteen.get(i), originX + i * SLOT, originY + row * SLOT));
        }
        return slots;
    }

    /**
     * Adds count slots in one row and returns the next row number, or the same row when the module
     * is absent.
     */
    private static int addRow(List<GearSlot> slots, boolean present, int gearStart, int count, int originX, int originY, int row) {
        if (!present) {
            return row;
        }
        for (int i = 0; i < count; i++) {
            slots.add(new GearSlot(gearStart + i, originX + i * SLOT, originY + row * SLOT));
        }
        return row + 1;
    }

    /**
     * Sockets below FRAME_SOCKETS use the main column; later ones move to the extra column.
     */
    public int socketSlotX(int index) {
        return index < FRAME_SOCKETS ? socketX : extraSocketX;
    }

    /**
     * Extra-column sockets restart at the top, so index FRAME_SOCKETS sits on row 0 of the extra
     * column.
     */
    public int socketSlotY(int index) {
        int row = index < FRAME_SOCKETS ? index : index - FRAME_SOCKETS;
        return socketY + row * SLOT;
    }

    public int socketIndexStart() {
        return 0;
    }

    /**
     * Only the current number of sockets gets menu slots, so storage follows directly after them.
     */
    public int storageIndexStart() {
        return socketCount;
    }

    /**
     * Storage contributes only its unlocked slots, storageRows * 9.
     */
    public int gearIndexStart() {
        return storageIndexStart() + storageCount;
    }

    public int furnaceIndexStart() {
        return gearIndexStart() + gearSlots.size();
    }

    public int craftIndexStart() {
        return furnaceIndexStart() + furnaceSlots.size();
    }

    /**
     * The result slot follows the nine grid slots.
     */
    public int craftResultIndex() {
        return craftIndexStart() + CRAFT_SIZE * CRAFT_SIZE;
    }

    /**
     * The grid and result add 10 slots only when crafting is shown; otherwise the player inventory
     * follows the furnace or gear slots.
     */
    public int playerIndexStart() {
        return craftIndexStart() + (hasCrafting ? CRAFT_SIZE * CRAFT_SIZE + 1 : 0);
    }
}
