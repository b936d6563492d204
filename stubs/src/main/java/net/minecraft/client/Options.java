// Stand-in for Minecraft's Options (see README): the registered key mappings and a few vanilla keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
    public static final KeyMapping.Category CATEGORY_INVENTORY = new KeyMapping.Category(Identifier.withDefaultNamespace("inventory"));
    public static final KeyMapping.Category CATEGORY_MOVEMENT = new KeyMapping.Category(Identifier.withDefaultNamespace("movement"));

    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.KEY_E, CATEGORY_INVENTORY);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.KEY_LSHIFT, CATEGORY_MOVEMENT);
    /** Every mapping the controls screen would list; RegisterKeyMappingsEvent appends to it. */
    public KeyMapping[] keyMappings = {keyInventory, keyShift};
}
