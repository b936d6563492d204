// Stand-in for NeoForge's ScreenEvent (see README): screen lifecycle, render and input events the host posts.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted on NeoForge.EVENT_BUS by Minecraft.setScreen, Screen.init, Minecraft.renderScreen and the input handlers. */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        /** Cancelling skips the screen's own init(). */
        public static class Pre extends Init implements ICancellableEvent {
            public Pre(Screen screen) {
                super(screen);
            }
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    /** Posted before a screen opens; cancelling keeps the current screen, setNewScreen swaps the one opened. */
    public static class Opening extends ScreenEvent implements ICancellableEvent {
        /**
         * Stored but never read: this stub has no getCurrentScreen() or setNewScreen(), both of
         * which NeoForge's Opening provides, so listeners here can only read the screen being
         * opened or cancel.
         */
        private final Screen currentScreen;
        private Screen newScreen;

        public Opening(Screen currentScreen, Screen screen) {
            super(screen);
            this.currentScreen = currentScreen;
            this.newScreen = screen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }

    public abstract static class Render extends ScreenEvent {
        private final GuiGraphicsExtractor guiGraphics;
        private final int mouseX;
        private final int mouseY;
        /**
         * No getter reads this in the stub, unlike NeoForge's Render event, which exposes it
         * through getPartialTick().
         */
        private final float partialTick;

        protected Render(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
            super(screen);
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.partialTick = partialTick;
        }

        public GuiGraphicsExtractor getGuiGraphics() {
            return guiGraphics;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        /** Cancelling skips the screen's rendering. */
        public static class Pre extends Render implements ICancellableEvent {
            public Pre(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    public abstract static class MouseInput extends ScreenEvent {
        private final double mouseX;
        private final double mouseY;

        protected MouseInput(Screen screen, double mouseX, double mouseY) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }

    public abstract static class MouseButton extends MouseInput {
        /**
         * The event and handled flag are kept without getters here, unlike NeoForge, whose mouse
         * button events expose the button and, after the screen has run, whether it handled the
         * click.
         */
        private final MouseButtonEvent event;
        private final boolean handled;

        protected MouseButton(Screen screen, MouseButtonEvent event, boolean handled) {
            super(screen, event.x(), event.y());
            this.event = event;
            this.handled = handled;
        }
    }

    public abstract static class MouseButtonPressed extends MouseButton {
        protected MouseButtonPressed(Screen screen, MouseButtonEvent event, boolean handled) {
            super(screen, event, handled);
        }

        /** Cancelling keeps the click from the screen. */
        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(Screen screen, MouseButtonEvent event) {
                super(screen, event, false);
            }
        }

        public static class Post extends MouseButtonPressed {
            public Post(Screen screen, MouseButtonEvent event, boolean handled) {
                super(screen, event, handled);
            }
        }
    }

    public abstract static class MouseScrolled extends MouseInput {
        /**
         * Stored but not exposed in this stub, unlike NeoForge's MouseScrolled, which has
         * getScrollDeltaX() beside getScrollDeltaY().
         */
        private final double scrollDeltaX;
        private final double scrollDeltaY;

        protected MouseScrolled(Screen screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
            super(screen, mouseX, mouseY);
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
        }

        public double getScrollDeltaY() {
            return scrollDeltaY;
        }

        /** Cancelling keeps the scroll from the screen. */
        public static class Pre extends MouseScrolled implements ICancellableEvent {
            public Pre(Screen screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
                super(screen, mouseX, mouseY, scrollDeltaX, scrollDeltaY);
            }
        }

        public static class Post extends MouseScrolled {
            public Post(Screen screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
                super(screen, mouseX, mouseY, scrollDeltaX, scrollDeltaY);
            }
        }
    }

    public abstract static class KeyInput extends ScreenEvent {
        /**
         * Kept without any getter here, unlike NeoForge's key events, which expose the key that
         * was pressed to listeners.
         */
        private final KeyEvent event;

        protected KeyInput(Screen screen, KeyEvent event) {
            super(screen);
            this.event = event;
        }
    }

    public abstract static class KeyPressed extends KeyInput {
        protected KeyPressed(Screen screen, KeyEvent event) {
            super(screen, event);
        }

        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(Screen screen, KeyEvent event) {
                super(screen, event);
            }
        }

        public static class Post extends KeyPressed {
            public Post(Screen screen, KeyEvent event) {
                super(screen, event);
            }
        }
    }
}
