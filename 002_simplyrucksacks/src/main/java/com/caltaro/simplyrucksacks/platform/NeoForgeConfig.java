package com.caltaro.simplyrucksacks.platform;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The mod's NeoForge common config. **/
public final class NeoForgeConfig {

    /**
     * Each define below is recorded on this builder in declaration order, and the spec is built
     * from it once.
     */
    private static final ModConfigSpec.Builder BUILDER =
        new ModConfigSpec.Builder();

    /** Whether to drop the rucksack on death. **/
    public static final ModConfigSpec.BooleanValue DROP_ON_DEATH =
        BUILDER
            .comment(
                "Drop the rucksack (with everything inside it) on death.",
                "When false the pack is always kept through death, ignoring " +
                    "keepInventory."
            )

            .define("dropRucksackOnDeath", true);

    /** The tool belt's global auto-swap switch. **/
    public static final ModConfigSpec.BooleanValue AUTO_SWAP_ENABLED =
        BUILDER
            .comment(
                "Master switch for smart tool auto-swapping. Players can " +
                    "still turn their own off."
            )

            .define("autoSwapEnabled", true);

    /** Ticks before the tool sheathes when inputs idle. **/
    public static final ModConfigSpec.IntValue TOOL_RETURN_DELAY =
        BUILDER
            .comment(
                "Ticks of inactivity before an auto-swapped tool sheathes " +
                    "itself again."
            )

            .defineInRange("toolReturnDelayTicks", 40, 5, 600);

    /** Hunger threshold at which the lunch bag auto-feeds. **/
    public static final ModConfigSpec.IntValue AUTO_FEED_THRESHOLD =
        BUILDER
            .comment(
                "Auto-feed from the lunch bag once hunger drops to this many "
                    + "half-shanks."
            )

            .defineInRange("autoFeedThreshold", 6, 1, 19);

    /**
     * Keep this after every define: static fields initialise top to bottom, so a value declared
     * below it would be missing from the built spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private NeoForgeConfig() {}
}
