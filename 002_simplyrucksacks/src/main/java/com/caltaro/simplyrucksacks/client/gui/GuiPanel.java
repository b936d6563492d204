package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.compat.Compat;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * The painter for every rucksack GUI surface: the tinted panel, its slot
 * frames, the gauges and the craft arrow. Two jobs beyond blitting:
 *
 * <ul>
 *   <li><b>Tinting</b> — sprites are drawn with {@code blitSprite}'s tint
 *       colour, derived from the rucksack's dye by {@link #vibrant}.</li>
 *   <li><b>Readable labels</b> — {@link #labelColour(int)} picks a dark or
 *       light label from the tint's luminance, scaled by
 *       {@link #PANEL_LUMINANCE}.</li>
 * </ul>
 */
public final class GuiPanel {
    private GuiPanel() {}

    private static Identifier sprite(String name) {
        return SimplyRucksacks.id(name);
    }

    /**
     * These ids are in the mod's namespace via SimplyRucksacks.id. The flame and the chest texture
     * below are vanilla's.
     */
    private static final Identifier PANEL = sprite("panel");
    private static final Identifier SLOT_SPRITE = sprite("slot");
    private static final Identifier SLOT_LOCKED = sprite("slot_locked");
    private static final Identifier TOGGLE_ON = sprite("toggle_on");
    private static final Identifier TOGGLE_OFF = sprite("toggle_off");
    private static final Identifier TOOL_WHEEL = sprite("tool_wheel");
    private static final Identifier CRAFT_ARROW = sprite("craft_arrow");
    private static final Identifier CRAFT_ARROW_FILL = sprite("craft_arrow_fill");
    private static final Identifier FURNACE_FLAME = SimplyRucksacks.vanillaId("container/furnace/lit_progress");

    /** Size of the {@link #FURNACE_FLAME} vanilla sprite. */
    public static final int FLAME_SIZE = 14;

    private static final Identifier VANILLA_CONTAINER =
            SimplyRucksacks.vanillaId("textures/gui/container/generic_54.png");

    /** Slot frame size: a 16px slot plus a 1px border. */
    public static final int SLOT_FRAME = 18;
    private static final int TOGGLE_SIZE = 12;

    /** Size of the tool wheel backdrop. */
    public static final int TOOL_WHEEL_SIZE = 168;

    /** Size of the crafting arrow sprites (outline and fill). */
    public static final int ARROW_WIDTH = 22;
    public static final int ARROW_HEIGHT = 15;

    // -- Vanilla chest-menu layout --------------------------------------------
    //
    // Rucksack screens draw the player's inventory from vanilla's double-chest
    // texture, so its slots keep vanilla's coordinates.

    /** Size of the player-inventory strip in {@link #VANILLA_CONTAINER}. */
    public static final int PLAYER_INV_WIDTH = 176;
    /**
     * With PLAYER_INV_V = 126 the strip covers v 126..221 of the 256x256 texture, grid and hotbar
     * together.
     */
    public static final int PLAYER_INV_HEIGHT = 96;
    /** Where the player-inventory strip sits in {@link #VANILLA_CONTAINER}. */
    private static final int PLAYER_INV_V = 126;

    /** Slot offsets from the strip's top-left corner. */
    public static final int PLAYER_INV_SLOT_X = 8;
    public static final int PLAYER_INV_SLOT_Y = 14;
    /** Offset of the hotbar row from the strip's top. */
    public static final int PLAYER_INV_HOTBAR_Y = 72;
    /** Offset of the "Inventory" label from the strip's top. */
    public static final int PLAYER_INV_LABEL_Y = 3;

    /** Untinted; used for the slot frames, which must read identically everywhere. */
    public static final int UNTINTED = -1;

    /** Target brightness for {@link #vibrant}. */
    private static final float TARGET_LUMINANCE = 115f;
    /** Below this saturation a tint is treated as desaturated (brightened, kept neutral). */
    private static final float NEUTRAL_SATURATION = 0.15f;
    /** Value floor for desaturated tints. */
    private static final float MIN_VALUE = 0.25f;
    /** Saturation floor for chromatic tints. */
    private static final float SATURATION_FLOOR = 0.6f;

    // -- Label contrast ------------------------------------------------------

    /** Vanilla's dark label colour. */
    public static final int LABEL_DARK = 0x404040;
    /** Light label colour for dark backdrops. */
    public static final int LABEL_LIGHT = 0xE0E0E0;

    /** Scale applied to a tint's luminance to estimate the backdrop's brightness. */
    private static final int PANEL_LUMINANCE = 198;
    /** Backdrop brightness at or above which labels use {@link #LABEL_DARK}. */
    private static final int LABEL_FLIP_POINT = 140;

    // -- Primitives ------------------------------------------------------------

    /** Untinted panel. */
    public static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        panel(g, x, y, w, h, UNTINTED);
    }

    /** Panel with an explicit {@code tint}, e.g. {@link #UNTINTED} or {@link #tintFor}. */
    public static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h, int tint) {
        sprite(g, PANEL, x, y, w, h, tint);
    }

    public static void slot(GuiGraphicsExtractor g, int slotX, int slotY) {
        slot(g, slotX, slotY, UNTINTED);
    }

    /** Slot frame with an explicit {@code tint}. */
    public static void slot(GuiGraphicsExtractor g, int slotX, int slotY, int tint) {
        // `slotX` is the slot's top-left content coordinate, so the 18x18 frame
        // starts one pixel up and left of it.
        sprite(g, SLOT_SPRITE, slotX - 1, slotY - 1, SLOT_FRAME, SLOT_FRAME, tint);
    }

    /** Locked slot frame. */
    public static void lockedSlot(GuiGraphicsExtractor g, int slotX, int slotY) {
        lockedSlot(g, slotX, slotY, UNTINTED);
    }

    public static void lockedSlot(GuiGraphicsExtractor g, int slotX, int slotY, int tint) {
        // Uses the same one-pixel offset as slot(), so locked and open frames line up.
        sprite(g, SLOT_LOCKED, slotX - 1, slotY - 1, SLOT_FRAME, SLOT_FRAME, tint);
    }

    /**
     * Blits the player-inventory strip (inventory grid and hotbar) from
     * vanilla's {@code generic_54} texture.
     */
    public static void playerInventory(GuiGraphicsExtractor g, int x, int y) {
        // 256, 256 is the texture's full size. The u, v, width and height cut out only the player
        // strip.
        g.blit(RenderPipelines.GUI_TEXTURED, VANILLA_CONTAINER, x, y,
               0, PLAYER_INV_V, PLAYER_INV_WIDTH, PLAYER_INV_HEIGHT, 256, 256);
    }

    /** The crafting arrow's grey outline. */
    public static void craftArrow(GuiGraphicsExtractor g, int x, int y, int tint) {
        sprite(g, CRAFT_ARROW, x, y, ARROW_WIDTH, ARROW_HEIGHT, tint);
    }

    /**
     * The crafting arrow's fill, revealed from the left as {@code progress}
     * climbs to 1.
     */
    public static void craftArrowFill(GuiGraphicsExtractor g, int x, int y, float progress, int tint) {
        // Out-of-range progress is clamped. For example, 0.5 gives round(11.0) = 11 of 22 columns.
        // Zero columns draws nothing.
        int filled = Math.round(Mth.clamp(progress, 0f, 1f) * ARROW_WIDTH);
        if (filled <= 0) return;
        spriteRegion(g, CRAFT_ARROW_FILL, ARROW_WIDTH, ARROW_HEIGHT, 0, 0, x, y, filled, ARROW_HEIGHT, tint);
    }

    /**
     * The furnace's lit-flame gauge, drawn untinted from the <em>bottom</em>
     * up as {@code remaining} climbs to 1.
     */
    public static void furnaceFlame(GuiGraphicsExtractor g, int x, int y, float remaining) {
        int lit = Math.round(Mth.clamp(remaining, 0f, 1f) * FLAME_SIZE);
        if (lit <= 0) return;
        // For example, remaining 0.5 gives lit 7 and top 7: sprite rows 7..13 are drawn at y + 7,
        // so the flame shrinks toward its base.
        int top = FLAME_SIZE - lit;
        spriteRegion(g, FURNACE_FLAME, FLAME_SIZE, FLAME_SIZE, 0, top, x, y + top, FLAME_SIZE, lit, UNTINTED);
    }

    /** Tool wheel backdrop centred on {@code (centreX, centreY)}. */
    public static void toolWheel(GuiGraphicsExtractor g, int centreX, int centreY) {
        // 168 / 2 = 84, so the top-left corner sits 84px up and left of the centre.
        sprite(g, TOOL_WHEEL, centreX - TOOL_WHEEL_SIZE / 2, centreY - TOOL_WHEEL_SIZE / 2,
               TOOL_WHEEL_SIZE, TOOL_WHEEL_SIZE, UNTINTED);
    }

    public static void toggle(GuiGraphicsExtractor g, int x, int y, boolean on) {
        sprite(g, on ? TOGGLE_ON : TOGGLE_OFF, x, y, TOGGLE_SIZE, TOGGLE_SIZE, UNTINTED);
    }

    // -- Tinting ----------------------------------------------------------------

    /** The vibrant tint for {@code rucksack}'s colour; {@link #UNTINTED} for an empty stack. */
    public static int tintFor(ItemStack rucksack) {
        if (rucksack.isEmpty()) return UNTINTED;
        // vibrant returns 24-bit RGB only. OR-ing in 0xFF000000 makes the tint fully opaque
        // instead of leaving alpha at 0.
        return 0xFF000000 | vibrant(Compat.dyeColour(rucksack, 10511680));
    }

    /**
     * Lifts a dye colour to full brightness, keeping its hue.
     *
     * <ul>
     *   <li>Desaturated dyes (white, grey, black, undyed leather) stay neutral
     *       but floor at {@link #MIN_VALUE}.</li>
     *   <li>Chromatic dyes get their saturation floored at
     *       {@link #SATURATION_FLOOR} and capped so the tint's brightness stays
     *       near {@link #TARGET_LUMINANCE}.</li>
     * </ul>
     */
    private static int vibrant(int dye) {
        float r = ((dye >> 16) & 0xFF) / 255f;
        float g = ((dye >> 8) & 0xFF) / 255f;
        float b = (dye & 0xFF) / 255f;

        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        // A max of 0 (pure black) would divide by zero. It counts as saturation 0 and takes the
        // neutral path.
        float saturation = max <= 0f ? 0f : (max - min) / max;

        if (saturation < NEUTRAL_SATURATION) {
            // For example, black gives grey(0.25): each channel is round(63.75) = 64.
            return grey(Math.max(max, MIN_VALUE));
        }

        float hue = hueOf(r, g, b, max, min);
        saturation = Math.max(saturation, SATURATION_FLOOR);
        // This is the fully saturated hue's brightness on the panel scale. For example, pure blue
        // has luma 0.114, so peakLum is about 22.6.
        float peakLum = PANEL_LUMINANCE * luminance(hsvToRgb(hue, 1f, 1f));
        if (peakLum < PANEL_LUMINANCE) {
            // At value 1 the luma is 1 - s(1 - L), so the scaled luma reaches TARGET_LUMINANCE
            // when s = (198 - 115) / (198 - peakLum). For blue that is 83 / 175.4, about 0.47,
            // which pulls it below the 0.6 floor. The guard keeps the divisor positive.
            saturation = Math.min(saturation, (PANEL_LUMINANCE - TARGET_LUMINANCE) / (PANEL_LUMINANCE - peakLum));
        }
        return pack(hsvToRgb(hue, Mth.clamp(saturation, 0f, 1f), 1f));
    }

    private static float hueOf(float r, float g, float b, float max, float min) {
        float delta = max - min;
        // A grey has no hue. vibrant only calls this at saturation 0.15 or more, where delta is
        // above 0.
        if (delta <= 0f) return 0f;

        float hue;
        if (max == r) {
            hue = ((g - b) / delta) / 6f;
        } else if (max == g) {
            hue = ((b - r) / delta + 2f) / 6f;
        } else {
            hue = ((r - g) / delta + 4f) / 6f;
        }
        // A red-dominant colour with b > g gives a negative value, so it is wrapped into 0..1.
        return hue < 0f ? hue + 1f : hue;
    }

    /** HSV with hue/sat/val in 0..1, returning r/g/b in 0..1. */
    private static float[] hsvToRgb(float h, float s, float v) {
        // % 6 sends h = 1.0 (6 * 1 = 6) back to sextant 0, which is also red.
        int i = (int) (h * 6f) % 6;
        float f = h * 6f - (int) (h * 6f);
        float p = v * (1f - s);
        float q = v * (1f - s * f);
        float t = v * (1f - s * (1f - f));
        return switch (i) {
            case 0 -> new float[]{ v, t, p };
            case 1 -> new float[]{ q, v, p };
            case 2 -> new float[]{ p, v, t };
            case 3 -> new float[]{ p, q, v };
            case 4 -> new float[]{ t, p, v };
            default -> new float[]{ v, p, q };
        };
    }

    /** Rec.601 luma, input and output in 0..1. */
    private static float luminance(float[] rgb) {
        return 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
    }

    private static int pack(float[] rgb) {
        return (channel(rgb[0]) << 16) | (channel(rgb[1]) << 8) | channel(rgb[2]);
    }

    private static int grey(float v) {
        int c = channel(v);
        return c << 16 | c << 8 | c;
    }

    private static int channel(float v) {
        // The clamp keeps float overshoot past 0..1 inside 0..255.
        return Mth.clamp(Math.round(v * 255f), 0, 255);
    }

    // -- Label contrast --------------------------------------------------------

    /**
     * The label colour that reads over {@code tint}'s backdrop: {@link #LABEL_DARK}
     * once the backdrop's estimated brightness reaches {@link #LABEL_FLIP_POINT},
     * {@link #LABEL_LIGHT} below it. {@link #UNTINTED} stays dark.
     */
    public static int labelColour(int tint) {
        if (tint == UNTINTED) return LABEL_DARK;
        // Uses the same Rec.601 weights as luminance(), but on 0..255 channels.
        float lum = 0.299f * ((tint >> 16) & 0xFF)
                  + 0.587f * ((tint >> 8) & 0xFF)
                  + 0.114f * (tint & 0xFF);
        // White (255) scales to 198, which is at least 140, so the label is dark. Luma 180 scales
        // to 139.8, so it is light. The flip falls at luma 180.3.
        return (lum * PANEL_LUMINANCE / 255f) >= LABEL_FLIP_POINT ? LABEL_DARK : LABEL_LIGHT;
    }

    // -- Low-level --------------------------------------------------------------

    private static void sprite(GuiGraphicsExtractor g, Identifier id, int x, int y, int w, int h, int tint) {
        g.blitSprite(RenderPipelines.GUI_TEXTURED, id, x, y, w, h, tint);
    }

    /** Blits a whole {@code dw}x{@code dh} texture at {@code (x, y)}. */
    public static void wholeTexture(GuiGraphicsExtractor g, Identifier texture, int x, int y, int dw, int dh) {
        // The texture size equals the drawn size, so the whole texture maps 1:1 without scaling.
        g.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, 0, dw, dh, dw, dh);
    }

    private static void spriteRegion(GuiGraphicsExtractor g, Identifier id, int spriteW, int spriteH,
                                     int u, int v, int x, int y, int w, int h, int tint) {
        // The full sprite size is passed, so u, v, w and h pick a sub-rectangle instead of
        // stretching the sprite into w x h.
        g.blitSprite(RenderPipelines.GUI_TEXTURED, id, spriteW, spriteH, u, v, x, y, w, h, tint);
    }
}
