// Stand-in for Minecraft's Font (see README): fixed-width text measuring (6 px per character, 9 px lines).
package net.minecraft.client.gui;

import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** The plain characters of a visual-order sequence. */
    public static String plain(FormattedCharSequence text) {
        return FormattedCharSequence.plainText(text);
    }
}
