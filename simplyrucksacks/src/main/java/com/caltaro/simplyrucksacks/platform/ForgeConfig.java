/*
 * Builds the Forge COMMON config spec. Every value is defined on one shared builder, and SPEC must
 * be built after them because static fields initialise top to bottom. toolReturnDelayTicks ranges
 * from 5 to 600 with a default of 40. autoFeedThreshold ranges from 1 to 19 half-shanks with a
 * default of 6.
 */
package com.caltaro.simplyrucksacks.platform;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ForgeConfig {
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	public static final ForgeConfigSpec.BooleanValue DROP_ON_DEATH = BUILDER
			.comment("Drop the rucksack (with everything inside it) on death.", "When false the pack is always kept through death, ignoring keepInventory.")
			.define("dropRucksackOnDeath", true);

	public static final ForgeConfigSpec.BooleanValue AUTO_SWAP_ENABLED = BUILDER
			.comment("Master switch for smart tool auto-swapping. Players can still turn their own off.")
			.define("autoSwapEnabled", true);
	public static final ForgeConfigSpec.IntValue TOOL_RETURN_DELAY = BUILDER
			.comment("Ticks of inactivity before an auto-swapped tool sheathes itself again.")
			.defineInRange("toolReturnDelayTicks", 40, 5, 600);
	public static final ForgeConfigSpec.IntValue AUTO_FEED_THRESHOLD = BUILDER
			.comment("Auto-feed from the lunch bag once hunger drops to this many half-shanks.")
			.defineInRange("autoFeedThreshold", 6, 1, 19);

	public static final ForgeConfigSpec SPEC = BUILDER.build();

	private ForgeConfig() {
	}
}
