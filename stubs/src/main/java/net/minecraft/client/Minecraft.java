// Stand-in for Minecraft's client (see README): player, level, screen, options, task queue, client ticks and screen frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    /** The client-side level (isClientSide() true); set by the host when a player joins. */
    @Nullable
    public Level level;
    @Nullable
    public Screen screen;
    public final Options options;
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final Window window = new Window();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ItemModelResolver itemModelResolver;
    private EntityRenderDispatcher entityRenderDispatcher;
    /** Frames rendered by renderScreen, newest last (the host keeps only the last 16). */
    public final List<GuiGraphicsExtractor> frames = new ArrayList<>();
    private long tickCount;

    private Minecraft() {
        this.options = new Options();
    }

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public ItemModelResolver getItemModelResolver() {
        if (itemModelResolver == null) {
            itemModelResolver = new ItemModelResolver();
        }
        return itemModelResolver;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) {
            entityRenderDispatcher = new EntityRenderDispatcher(getItemModelResolver());
        }
        return entityRenderDispatcher;
    }

    // ---- tasks and ticks ----

    /** Queues the task; it runs at the start of the next tick(). */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: queued tasks, ClientTickEvent.Pre, the screen's tick, ClientTickEvent.Post. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) {
            screen.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        tickCount++;
    }

    // ---- screens ----

    /**
     * Opens a screen (null closes): posts ScreenEvent.Opening (cancellable, may swap the screen), then for the old
     * screen ScreenEvent.Closing and removed(), then inits the new one at the window's GUI size.
     */
    public void setScreen(@Nullable Screen newScreen) {
        Screen old = this.screen;
        if (newScreen != null) {
            ScreenEvent.Opening opening = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, newScreen));
            if (opening.isCanceled()) {
                return;
            }
            newScreen = opening.getNewScreen();
        }
        if (old != null && old != newScreen) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            KeyMapping.releaseAll();
            newScreen.added();
            newScreen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Host side: a new window size; the open screen is laid out again. */
    public void resize(int guiWidth, int guiHeight) {
        window.setGuiScaledSize(guiWidth, guiHeight);
        if (screen != null) {
            screen.resize(guiWidth, guiHeight);
        }
    }

    /**
     * Host side: one frame of the open screen with the cursor at (mouseX, mouseY). Posts ScreenEvent.Render.Pre
     * (cancellable) and Render.Post; returns the recording, or null with no screen.
     */
    @Nullable
    public GuiGraphicsExtractor renderScreen(int mouseX, int mouseY) {
        if (screen == null) {
            return null;
        }
        Screen current = screen;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        if (!NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(current, graphics, mouseX, mouseY, 0F)).isCanceled()) {
            current.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, 0F);
        }
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(current, graphics, mouseX, mouseY, 0F));
        frames.add(graphics);
        if (frames.size() > 16) {
            frames.remove(0);
        }
        return graphics;
    }
}
