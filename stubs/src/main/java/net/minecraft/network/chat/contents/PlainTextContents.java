// Stand-in for the game's plain-text contents (see README).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
    /**
     * EMPTY here is a LiteralContents(""), while the game uses a separate empty type.
     */
    PlainTextContents EMPTY = new LiteralContents("");

    String text();

    static PlainTextContents create(String text) {
        return text.isEmpty() ? EMPTY : new LiteralContents(text);
    }

    record LiteralContents(String text) implements PlainTextContents {
        @Override
        public String render() {
            return text;
        }
    }
}
