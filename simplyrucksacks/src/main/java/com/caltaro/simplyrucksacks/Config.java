package com.caltaro.simplyrucksacks;

import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Supplier;

/**
 * Every tweakable the mod reads at runtime. Each one is a Supplier backed by a Platform getter, so call sites
 * that read the Supplier each time always see the platform's current value.
 */
public final class Config {
    private Config() {
    }

    /**
     * Method references rather than stored values, so each get() calls the Platform getter again
     * and a value is never fixed at class load.
     */
    public static final Supplier<Boolean> DROP_ON_DEATH = Platform::dropOnDeath;
    public static final Supplier<Boolean> AUTO_SWAP_ENABLED = Platform::autoSwapEnabled;
    public static final Supplier<Integer> TOOL_RETURN_DELAY = Platform::toolReturnDelay;
    public static final Supplier<Integer> AUTO_FEED_THRESHOLD = Platform::autoFeedThreshold;
    public static final Supplier<Boolean> COLOURED_GUI = Platform::colouredGui;
}
