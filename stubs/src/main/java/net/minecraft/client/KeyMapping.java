// Stand-in for Minecraft's KeyMapping (see README): a named binding with down state and a click counter.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** Every mapping ever constructed, by name. */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    protected InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYBOARD, keyCode, category);
    }

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode,
            Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        this.category = category;
        ALL.put(name, this);
    }

    // ---- static input entry points (the host's keyboard handler and tests use these) ----

    /** One press of {@code key}: every mapping bound to it counts a click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : boundTo(key)) {
            mapping.clickCount++;
        }
    }

    /** Sets the held state of every mapping bound to {@code key}. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : boundTo(key)) {
            mapping.setDown(down);
        }
    }

    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.release();
        }
    }

    public static List<KeyMapping> boundTo(InputConstants.Key key) {
        List<KeyMapping> out = new ArrayList<>();
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key == key) {
                out.add(mapping);
            }
        }
        return out;
    }

    // ---- state ----

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    private void release() {
        clickCount = 0;
        isDown = false;
    }

    public boolean matches(KeyEvent event) {
        return key.getType() == InputConstants.Type.KEYBOARD && key.getValue() == event.key();
    }

    // ---- binding ----

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "KeyMapping[" + name + " -> " + key + "]";
    }

    public record Category(Identifier id) {
    }
}
