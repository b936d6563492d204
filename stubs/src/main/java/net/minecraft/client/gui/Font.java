// Stand-in for Minecraft's Font (see README): fixed-width text measuring (6 px per character, 9 px lines).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /** The plain characters of a visual-order sequence. */
    public static String plain(FormattedCharSequence text) {
        return FormattedCharSequence.plainText(text);
    }

    /** The plain text of a String, Component or FormattedCharSequence. */
    public static String plain(Object text) {
        if (text instanceof Component component) {
            return component.getString();
        }
        if (text instanceof FormattedCharSequence sequence) {
            return plain(sequence);
        }
        return String.valueOf(text);
    }
}
