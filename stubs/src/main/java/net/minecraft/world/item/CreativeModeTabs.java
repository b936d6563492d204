// Stand-in for Minecraft's CreativeModeTabs (see README): keys and instances of a few vanilla tabs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> SEARCH = key("search");
    public static final ResourceKey<CreativeModeTab> INVENTORY = key("inventory");

    /** The survival-inventory tab (type INVENTORY) that the creative screen shows. */
    public static final CreativeModeTab INVENTORY_TAB = CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.inventory")).type(CreativeModeTab.Type.INVENTORY).build();

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }

    /** Builds every registered tab's items, as the creative screen does when it opens. */
    public static void tryRebuildTabContents() {
        BuiltInRegistries.CREATIVE_MODE_TAB.stream().forEach(tab -> tab.buildContents(new CreativeModeTab.ItemDisplayParameters()));
    }

    public static CreativeModeTab getDefaultTab() {
        return INVENTORY_TAB;
    }
}
