package com.caltaro.simplyrucksacks.client.event;

import com.caltaro.simplyrucksacks.client.gui.RucksackSidePanel;
import com.caltaro.simplyrucksacks.inventory.RucksackPanelSlot;
import com.caltaro.simplyrucksacks.inventory.RucksackPanelSlots;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * Attaches a rucksack side panel to {@link AbstractContainerScreen}s that get
 * rucksack slots, renders it, and forwards the toggle-button click and the
 * scroll wheel to it.
 */
public final class RucksackPanelEvents {
    /**
     * Weak keys let a screen dropped without onClose be collected together with its panel.
     */
    private static final Map<Screen, RucksackSidePanel> PANELS = new WeakHashMap<>();

    /** Called when a new screen finishes init. Builds its panel if it has slots. */
    public static void onScreenInit(Screen opened) {
        // Only container screens get panels, and only while a local player exists.
        if (!(opened instanceof AbstractContainerScreen<?> screen)) return;
        if (Minecraft.getInstance().player == null) return;

        List<RucksackPanelSlot> slots = RucksackPanelSlots.attach(screen.getMenu(), Minecraft.getInstance().player);
        // No rucksack slots means no map entry, so the render, click and scroll handlers fall
        // through for this screen.
        if (slots.isEmpty()) return;
        PANELS.put(screen, new RucksackSidePanel(screen, slots));
    }

    /** Renders the panel; called every frame for screens that have one. */
    public static void onRender(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        RucksackSidePanel panel = PANELS.get(screen);
        if (panel == null || !panel.hasContent()) return;
        panel.layoutSlots();              // re-layout against fresh screen coords
        panel.renderPanel(graphics, mouseX, mouseY);
        panel.renderButton(graphics, mouseX, mouseY);
        panel.renderButtonTooltip(graphics, mouseX, mouseY);
    }

    /** Handles the toggle-button click. Returns true if the click was consumed. */
    public static boolean onClick(Screen screen, double mouseX, double mouseY) {
        RucksackSidePanel panel = PANELS.get(screen);
        // A panel without content neither draws nor takes clicks.
        if (panel == null || !panel.hasContent()) return false;
        if (panel.isOverButton(mouseX, mouseY)) {
            panel.toggle();
            panel.layoutSlots();
            return true;
        }
        return false;
    }

    /** Handles scroll wheel over the panel. Returns true if consumed. */
    public static boolean onScroll(Screen screen, double mouseX, double mouseY, double scrollY) {
        RucksackSidePanel panel = PANELS.get(screen);
        // scroll decides whether the wheel was over the panel. The slots are laid out again only
        // when it consumed the event.
        if (panel != null && panel.scroll(mouseX, mouseY, scrollY)) {
            panel.layoutSlots();
            return true;
        }
        return false;
    }

    /** Drops the panel as soon as its host screen goes away. */
    public static void onClose(Screen screen) {
        RucksackSidePanel panel = PANELS.remove(screen);
        // Slots are hidden as the panel leaves the map. A screen that never got a panel is a
        // no-op.
        if (panel != null) panel.hideAll();
    }
}
