// Stand-in for the game's component contents (see README): what a component says before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    String render();
}
