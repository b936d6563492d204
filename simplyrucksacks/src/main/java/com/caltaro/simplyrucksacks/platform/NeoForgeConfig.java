/*
 * Declares the mod's NeoForge config specs. A synced spec holds the death-drop, auto-swap,
 * tool-return-delay and auto-feed values, and a client spec holds the dye-tinted GUI switch. Each
 * value is defined on a static builder, and its spec is built from that builder afterwards, so the
 * order of the static fields matters. Platform's getters read these values.
 */
package com.caltaro.simplyrucksacks.platform;

import net.neoforged.neoforge.common.ModConfigSpec;

/** NeoForge-side config specs: the backing of the config getters in Platform. */
public final class NeoForgeConfig {
    private NeoForgeConfig() {}

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue DROP_ON_DEATH = BUILDER
            .comment("Drop the rucksack (with everything inside it) on death.",
                    "When false the pack is always kept through death, ignoring keepInventory.")
            .define("dropRucksackOnDeath", true);

    public static final ModConfigSpec.BooleanValue AUTO_SWAP_ENABLED = BUILDER
            .comment("Master switch for smart tool auto-swapping. Players can still turn their own off.")
            .define("autoSwapEnabled", true);

    /**
     * Ticks run at 20 per second, so this range spans a quarter second to 30 seconds, with a
     * 2-second default.
     */
    public static final ModConfigSpec.IntValue TOOL_RETURN_DELAY = BUILDER
            .comment("Ticks of inactivity before an auto-swapped tool sheathes itself again.")
            .defineInRange("toolReturnDelayTicks", 40, 5, 600);

    /**
     * A full hunger bar is 20 half-shanks, so 19 is the highest threshold below full, and the
     * default of 6 is three shanks.
     */
    public static final ModConfigSpec.IntValue AUTO_FEED_THRESHOLD = BUILDER
            .comment("Auto-feed from the lunch bag once hunger drops to this many half-shanks.")
            .defineInRange("autoFeedThreshold", 6, 1, 19);

    public static final ModConfigSpec SPEC = BUILDER.build();

    // Client-only specs.
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue COLOURED_GUI = CLIENT_BUILDER
            .comment("Tint the rucksack's screens with the pack's own dye.",
                    "When false they wear vanilla's container chrome, like every other container.")
            .define("colouredGui", true);

    public static final ModConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();
}
