/*
 * Declares the mod's five client key mappings, each built through ClientPlatform under one shared
 * category made from the id "main". ALL gathers them so callers can register or loop over them
 * together.
 */
package com.caltaro.simplyrucksacks.client.key;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.platform.ClientPlatform;

import java.util.List;

import net.minecraft.client.KeyMapping;

public final class ModKeyMappings {
    /**
     * Static fields initialise in textual order, so CATEGORY must stay above the mappings; moved
     * below them, every mapping would receive a null category.
     */
    public static final KeyMapping.Category CATEGORY =
            ClientPlatform.keyCategory(SimplyRucksacks.id("main"));

    public static final KeyMapping OPEN_RUCKSACK = ClientPlatform.keyMapping(
            "key.simplyrucksacks.open", 5, CATEGORY);
    public static final KeyMapping DEPLOY_TENT = ClientPlatform.keyMapping(
            "key.simplyrucksacks.deploy_tent", 25, CATEGORY);
    public static final KeyMapping QUICK_EAT = ClientPlatform.keyMapping(
            "key.simplyrucksacks.quick_eat", 11, CATEGORY);
    public static final KeyMapping TOGGLE_AUTO_SWAP = ClientPlatform.keyMapping(
            "key.simplyrucksacks.toggle_autoswap", 14, CATEGORY);
    public static final KeyMapping TOOL_WHEEL = ClientPlatform.keyMapping(
            "key.simplyrucksacks.tool_wheel", 226, CATEGORY);

    /**
     * List.of is immutable and lists the mappings explicitly, so a new mapping is only covered by
     * ALL if it is also added here.
     */
    public static final List<KeyMapping> ALL =
            List.of(OPEN_RUCKSACK, DEPLOY_TENT, QUICK_EAT, TOGGLE_AUTO_SWAP, TOOL_WHEEL);

    private ModKeyMappings() {
    }
}
