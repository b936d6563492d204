package com.caltaro.simplyrucksacks;

import com.caltaro.simplyrucksacks.platform.Platform;

import java.util.function.Supplier;

/**
 * Config values in pack-friendly form. The real values live behind {@link
 * Platform}; these constants are the call sites' view of them.
 */
public final class Config {
    /**
     * Not instantiable. Each constant is a method reference, so every get() asks Platform again
     * instead of reading a value fixed when the class loads.
     */
    private Config() {}

    /** Spill a worn rucksack's contents when its wearer dies. */
    public static final Supplier<Boolean> DROP_ON_DEATH   = Platform::dropOnDeath;

    /** Whether the rucksack's auto-swap is enabled at all. */
    public static final Supplier<Boolean> AUTO_SWAP_ENABLED = Platform::autoSwapEnabled;

    /** Delay before a swapped-out tool returns to the rack. */
    public static final Supplier<Integer> TOOL_RETURN_DELAY = Platform::toolReturnDelay;

    /** Default hunger threshold for auto-feed. */
    public static final Supplier<Integer> AUTO_FEED_THRESHOLD = Platform::autoFeedThreshold;
}
