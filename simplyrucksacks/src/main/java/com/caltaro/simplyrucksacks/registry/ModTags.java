/*
 * Defines item tag keys under the mod's namespace. The keys only name tags; which items belong to
 * each tag is decided by tag data, not here.
 */
package com.caltaro.simplyrucksacks.registry;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    private ModTags() {}

    public static final class Items {
        public static final TagKey<Item> TENTS = tag("tents");
        public static final TagKey<Item> LANTERNS = tag("lanterns");
        public static final TagKey<Item> GLIDERS = tag("gliders");
        public static final TagKey<Item> RUCKSACK_TOOLS = tag("rucksack_tools");
        public static final TagKey<Item> CANTEEN_CONTENTS = tag("canteen_contents");

        /**
         * Builds each key in the item registry from the given path, so TENTS names the tag with
         * path tents in the mod's namespace.
         */
        private static TagKey<Item> tag(String path) {
            return TagKey.create(Registries.ITEM, SimplyRucksacks.id(path));
        }

        private Items() {}
    }
}
