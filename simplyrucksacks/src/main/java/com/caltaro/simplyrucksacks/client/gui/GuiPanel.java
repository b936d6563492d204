package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.Config;
import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.client.renderer.RucksackModelParts;
import com.caltaro.simplyrucksacks.compat.Compat;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's GUI chrome painter: panels, slots, arrows, toggles and the tool wheel are
 * drawn from the mod's sprites, and panels and slots can be tinted with the rucksack's
 * dye colour, made vibrant.
 *
 * When the COLOURED_GUI config is off, panels and slots draw as vanilla GUI chrome
 * ({@link VanillaChrome} slices the generic_54 sheet) and {@link #tintFor} returns
 * untinted. The furnace flame reuses vanilla's own sprite.
 */
public final class GuiPanel {
    private GuiPanel() {
    }

    private static Identifier sprite(String name) {
        return SimplyRucksacks.id(name);
    }

    private static final Identifier PANEL = sprite("panel");
    private static final Identifier SLOT_SPRITE = sprite("slot");
    private static final Identifier SLOT_LOCKED = sprite("slot_locked");
    private static final Identifier TOGGLE_ON = sprite("toggle_on");
    private static final Identifier TOGGLE_OFF = sprite("toggle_off");
    private static final Identifier TOOL_WHEEL = sprite("tool_wheel");
    private static final Identifier CRAFT_ARROW = sprite("craft_arrow");
    private static final Identifier CRAFT_ARROW_FILL = sprite("craft_arrow_fill");
    private static final Identifier FURNACE_FLAME = SimplyRucksacks.vanillaId("container/furnace/lit_progress");

    /** The furnace flame's fixed on-screen size (vanilla's lit_progress sprite). */
    public static final int FLAME_SIZE = 14;

    private static final Identifier VANILLA_CONTAINER = SimplyRucksacks.vanillaId("textures/gui/container/generic_54.png");

    /** A slot sprite's size, including the one-pixel frame around the slot. */
    public static final int SLOT_FRAME = 18;
    /** The toggles' fixed on-screen size. */
    private static final int TOGGLE_SIZE = 12;
    /** The tool wheel's fixed on-screen size. */
    public static final int TOOL_WHEEL_SIZE = 168;
    /** The craft arrow's fixed on-screen size. */
    public static final int ARROW_WIDTH = 22;
    public static final int ARROW_HEIGHT = 15;

    /** Vanilla's player-inventory backdrop (generic_54 at v126) size. */
    public static final int PLAYER_INV_WIDTH = 176;
    public static final int PLAYER_INV_HEIGHT = 96;
    private static final int PLAYER_INV_V = 126;

    /** Where the player inventory's slots sit inside that backdrop. */
    public static final int PLAYER_INV_SLOT_X = 8;
    public static final int PLAYER_INV_SLOT_Y = 14;
    public static final int PLAYER_INV_HOTBAR_Y = 72;

    /** Where the "Inventory" label sits inside that same backdrop. */
    public static final int PLAYER_INV_LABEL_Y = 3;

    /** No tint: draw the sprite in its authored colours. */
    public static final int UNTINTED = 0xFFFFFFFF;

    // Pack tint: the dye's hue is kept, its saturation raised to at least
    // SATURATION_FLOOR and capped so the tinted panel stays near the target
    // luminance. Nearly-neutral dyes pass through as grey instead.
    private static final float TARGET_LUMINANCE = 115f;
    private static final float NEUTRAL_SATURATION = 0.15f;
    private static final float MIN_VALUE = 0.25f;
    /** The panel sprite's brightness that the tint multiplies. */
    private static final int PANEL_LUMINANCE = 198;
    private static final float SATURATION_FLOOR = 0.6f;
    // Labels use dark ink, flipping to light ink when the tinted panel is too dark.
    public static final int LABEL_DARK = 0xFF404040;
    public static final int LABEL_LIGHT = 0xFFE0E0E0;
    private static final int LABEL_FLIP_POINT = 140;

    // -- panel / slot / toggle / bar ------------------------------------

    public static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        panel(graphics, x, y, width, height, UNTINTED);
    }

    /** Config off draws vanilla generic_54 chrome instead - the pack tint is ignored. */
    public static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int tint) {
        // The config is read on every call, so panels switch chrome as soon as the setting
        // changes.
        if (!Config.COLOURED_GUI.get()) {
            VanillaChrome.panel(graphics, x, y, width, height);
            return;
        }
        sprite(graphics, PANEL, x, y, width, height, tint);
    }

    public static void slot(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        slot(graphics, slotX, slotY, UNTINTED);
    }

    /** Config off draws vanilla generic_54 slot chrome instead - the pack tint is ignored. */
    public static void slot(GuiGraphicsExtractor graphics, int slotX, int slotY, int tint) {
        if (!Config.COLOURED_GUI.get()) {
            VanillaChrome.slot(graphics, slotX, slotY);
            return;
        }
        // slotX/slotY is the item's top-left, and the 18-pixel frame adds one pixel on each side,
        // so it starts one pixel up and left.
        sprite(graphics, SLOT_SPRITE, slotX - 1, slotY - 1, SLOT_FRAME, SLOT_FRAME, tint);
    }

    /** A locked slot: shaded vanilla chrome, or the locked sprite. */
    public static void lockedSlot(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        lockedSlot(graphics, slotX, slotY, UNTINTED);
    }

    public static void lockedSlot(GuiGraphicsExtractor graphics, int slotX, int slotY, int tint) {
        if (!Config.COLOURED_GUI.get()) {
            VanillaChrome.lockedSlot(graphics, slotX, slotY);
            return;
        }
        sprite(graphics, SLOT_LOCKED, slotX - 1, slotY - 1, SLOT_FRAME, SLOT_FRAME, tint);
    }

    /**
     * Vanilla's player-inventory backdrop (the v126 slice of generic_54), drawn untinted.
     */
    public static void playerInventory(GuiGraphicsExtractor graphics, int x, int y) {
        // The 256, 256 is the sheet's texture size; the source is the 176x96 strip starting at u
        // 0, v 126.
        graphics.blit(RenderPipelines.GUI_TEXTURED, VANILLA_CONTAINER, x, y, 0, PLAYER_INV_V, PLAYER_INV_WIDTH, PLAYER_INV_HEIGHT, 256, 256);
    }

    // -- craft arrow ----------------------------------------------------

    /** The arrow is pack chrome, so it wears the tint. */
    public static void craftArrow(GuiGraphicsExtractor graphics, int x, int y, int tint) {
        sprite(graphics, CRAFT_ARROW, x, y, ARROW_WIDTH, ARROW_HEIGHT, tint);
    }

    /** `progress` 0..1 reveals the fill left to right via a source-rect sub-blit. */
    public static void craftArrowFill(GuiGraphicsExtractor graphics, int x, int y, float progress, int tint) {
        // Rounded to whole pixels: progress 0.5 gives 11 of 22 pixels, and anything below 1/44
        // rounds to 0 and draws nothing.
        int width = Math.round(Mth.clamp(progress, 0f, 1f) * ARROW_WIDTH);
        if (width <= 0) {
            return;
        }
        spriteRegion(graphics, CRAFT_ARROW_FILL, ARROW_WIDTH, ARROW_HEIGHT, 0, 0, x, y, width, ARROW_HEIGHT, tint);
    }

    // -- furnace flame --------------------------------------------------

    /** `remaining` (0..1) shrinks the flame from its tip down, keeping it bottom-aligned. */
    public static void furnaceFlame(GuiGraphicsExtractor graphics, int x, int y, float remaining) {
        // remaining 0.5 gives 7 pixels, taken from source v 7 and drawn at y + 7, so the flame's
        // base stays put. Below 1/28 nothing is drawn.
        int flame = Math.round(Mth.clamp(remaining, 0f, 1f) * FLAME_SIZE);
        if (flame <= 0) {
            return;
        }
        spriteRegion(graphics, FURNACE_FLAME, FLAME_SIZE, FLAME_SIZE,
            0, FLAME_SIZE - flame, x, y + FLAME_SIZE - flame, FLAME_SIZE, flame, UNTINTED);
    }

    // -- tool wheel -----------------------------------------------------

    /** The wheel is drawn untinted, centred on (centreX, centreY). */
    public static void toolWheel(GuiGraphicsExtractor graphics, int centreX, int centreY) {
        // Half of 168 is 84, so the wheel's top-left sits 84 pixels up and left of the centre.
        sprite(graphics, TOOL_WHEEL, centreX - TOOL_WHEEL_SIZE / 2, centreY - TOOL_WHEEL_SIZE / 2, TOOL_WHEEL_SIZE, TOOL_WHEEL_SIZE, UNTINTED);
    }

    // -- toggles --------------------------------------------------------

    public static void toggle(GuiGraphicsExtractor graphics, int x, int y, boolean on) {
        sprite(graphics, on ? TOGGLE_ON : TOGGLE_OFF, x, y, TOGGLE_SIZE, TOGGLE_SIZE, UNTINTED);
    }

    // -- pack tint ------------------------------------------------------

    /** The panel tint for a rucksack: its dye colour made vibrant, untinted when off or empty. */
    public static int tintFor(ItemStack rucksack) {
        if (!Config.COLOURED_GUI.get() || rucksack.isEmpty()) {
            return UNTINTED;
        }
        int dye = Compat.dyeColour(rucksack, RucksackModelParts.DEFAULT_COLOUR);
        // vibrant returns plain RGB, so the alpha byte is forced opaque here. A pure white result
        // equals UNTINTED.
        return 0xFF000000 | vibrant(dye);
    }

    /** Turns `primary` into a panel tint: the hue is kept at full value with its saturation
     *  floored and capped by the target luminance - except near-neutrals, which become grey. */
    private static int vibrant(int primary) {
        float red = (primary >> 16 & 0xFF) / 255f;
        float green = (primary >> 8 & 0xFF) / 255f;
        float blue = (primary & 0xFF) / 255f;
        float value = Math.max(red, Math.max(green, blue));
        float min = Math.min(red, Math.min(green, blue));
        // A black dye has value 0; saturation is set to 0 so there is no division by zero, and it
        // becomes grey.
        float saturation = value <= 0f ? 0f : (value - min) / value;
        if (saturation < NEUTRAL_SATURATION) {
            // Value is floored at 0.25, so black turns into grey level 64 (0x404040) rather than a
            // black panel.
            return grey(Math.max(value, MIN_VALUE));
        }
        float hue = hueOf(red, green, blue, value, min);
        // The floor runs before the luminance cap, so the cap wins when the two disagree.
        saturation = Math.max(saturation, SATURATION_FLOOR);
        // The pure hue's luminance sets how much saturation the panel can keep before
        // it drops below the target luminance.
        float pureLuminance = PANEL_LUMINANCE * luminance(hsvToRgb(hue, 1f, 1f));
        // This guards against a zero denominator. Bright hues such as yellow give a cap above 1,
        // which the clamp below removes.
        if (pureLuminance < PANEL_LUMINANCE) {
            saturation = Math.min(saturation, (PANEL_LUMINANCE - TARGET_LUMINANCE) / (PANEL_LUMINANCE - pureLuminance));
        }
        // Value is always 1 here, so the dye's own darkness is dropped and only the hue and the
        // adjusted saturation remain.
        return pack(hsvToRgb(hue, Mth.clamp(saturation, 0f, 1f), 1f));
    }

    private static float hueOf(float red, float green, float blue, float value, float min) {
        float span = value - min;
        if (span <= 0f) {
            return 0f;
        }
        float hue;
        // Exact float comparison works because value was taken by Math.max from these same floats.
        if (value == red) {
            hue = ((green - blue) / span) / 6f;
        } else if (value == green) {
            hue = ((blue - red) / span + 2f) / 6f;
        } else {
            hue = ((red - green) / span + 4f) / 6f;
        }
        // A red maximum with blue above green gives a negative hue. Adding 1 wraps it into 0..1.
        return hue < 0f ? hue + 1f : hue;
    }

    private static float[] hsvToRgb(float hue, float saturation, float value) {
        // The % 6 sends a hue of exactly 1 back to sector 0. The fraction is the position within
        // the sector.
        int sector = (int) (hue * 6f) % 6;
        float fraction = hue * 6f - (int) (hue * 6f);
        float p = value * (1f - saturation);
        float q = value * (1f - saturation * fraction);
        float t = value * (1f - saturation * (1f - fraction));
        return switch (sector) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            default -> new float[]{value, p, q};
        };
    }

    private static float luminance(float[] rgb) {
        // The classic luma weights. They sum to 1, so white gives 1.
        return 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
    }

    private static int pack(float[] rgb) {
        return channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
    }

    private static int grey(float value) {
        int level = channel(value);
        return level << 16 | level << 8 | level;
    }

    private static int channel(float value) {
        return Mth.clamp(Math.round(value * 255f), 0, 255);
    }

    /** The label ink for the panel this tint produces: dark ink when untinted or when the
     *  tinted panel is bright enough, else light ink. */
    public static int labelColour(int tint) {
        if (tint == UNTINTED) {
            return LABEL_DARK;
        }
        // This scales the tint's luma by 198/255 to estimate the tinted panel's brightness. The
        // 0x404040 grey gives about 49.7, which is under 140, so it gets light ink. Dark ink needs
        // a tint luma of about 180 or more.
        float luminance = (0.299f * (tint >> 16 & 0xFF) + 0.587f * (tint >> 8 & 0xFF) + 0.114f * (tint & 0xFF))
            * PANEL_LUMINANCE / 255f;
        return luminance >= LABEL_FLIP_POINT ? LABEL_DARK : LABEL_LIGHT;
    }

    // -- sprite draw helpers --------------------------------------------

    private static void sprite(GuiGraphicsExtractor graphics, Identifier sprite, int x, int y, int width, int height, int tint) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, width, height, tint);
    }

    /** Draws a whole standalone texture at its own size. */
    public static void wholeTexture(GuiGraphicsExtractor graphics, Identifier texture, int x, int y, int width, int height) {
        // Source size equals draw size, so the whole texture is drawn 1:1 from its top-left
        // corner.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, 0, width, height, width, height);
    }

    /** Source-rect draw of a sprite (arrow fill bar, furnace flame): the region at (u, v)
     *  of a spriteWidth x spriteHeight sprite, drawn at (x, y). */
    private static void spriteRegion(GuiGraphicsExtractor graphics, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height, int tint) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, spriteWidth, spriteHeight, u, v, x, y, width, height, tint);
    }
}
