// Stand-in for Minecraft's KeyboardHandler (see README): the clipboard, and key presses routed to the screen or the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        this.clipboard = text;
    }

    public boolean press(int key) {
        return press(key, 0);
    }

    /**
     * Host side: a key goes down. With a screen open it goes to the screen (ScreenEvent.KeyPressed.Pre can cancel);
     * otherwise every key mapping bound to it is held and counts a click.
     */
    public boolean press(int key, int modifiers) {
        InputConstants.setKeyDown(key, true);
        KeyEvent event = new KeyEvent(key, 0, modifiers);
        Screen screen = minecraft.screen;
        if (screen == null) {
            InputConstants.Key bound = InputConstants.getKey(event);
            KeyMapping.set(bound, true);
            KeyMapping.click(bound);
            return true;
        }
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, event)).isCanceled()) {
            return true;
        }
        boolean handled = screen.keyPressed(event);
        if (!handled) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Post(screen, event));
        }
        return handled;
    }

    public boolean release(int key) {
        return release(key, 0);
    }

    /** Host side: a key comes up; mappings are released, and an open screen gets keyReleased. */
    public boolean release(int key, int modifiers) {
        InputConstants.setKeyDown(key, false);
        KeyEvent event = new KeyEvent(key, 0, modifiers);
        KeyMapping.set(InputConstants.getKey(event), false);
        Screen screen = minecraft.screen;
        return screen != null && screen.keyReleased(event);
    }
}
