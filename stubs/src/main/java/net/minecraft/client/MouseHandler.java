// Stand-in for Minecraft's MouseHandler (see README): mouse input delivered to the open screen through the cancellable screen events.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean press(double x, double y, int button) {
        return press(x, y, button, 0);
    }

    /**
     * Host side: a button goes down at GUI position (x, y). Posts ScreenEvent.MouseButtonPressed.Pre; when cancelled
     * the screen never sees the click. Returns whether the click was used.
     */
    public boolean press(double x, double y, int button, int modifiers) {
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen == null) {
            return false;
        }
        MouseButtonEvent event = new MouseButtonEvent(x, y, new MouseButtonInfo(button, modifiers));
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, event)).isCanceled()) {
            return true;
        }
        boolean handled = screen.mouseClicked(event, false);
        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(screen, event, handled));
        return handled;
    }

    public boolean release(double x, double y, int button) {
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen == null) {
            return false;
        }
        return screen.mouseReleased(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)));
    }

    /** Host side: a wheel turn at (x, y); positive scrollY is away from the user. ScreenEvent.MouseScrolled.Pre can cancel. */
    public boolean scroll(double x, double y, double scrollY) {
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen == null) {
            return false;
        }
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, x, y, 0, scrollY)).isCanceled()) {
            return true;
        }
        boolean handled = screen.mouseScrolled(x, y, 0, scrollY);
        if (!handled) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Post(screen, x, y, 0, scrollY));
        }
        return handled;
    }
}
