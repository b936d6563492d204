package com.caltaro.simplyrucksacks.integration;

import com.caltaro.simplyrucksacks.platform.Platform;

/**
 * Optional soft-integration guard on LambDynamicLights.
 */
public final class DynamicLightsCompat {

    public static final String MOD_ID = "lambdynlights";

    /**
     * null means not probed yet; the boxed Boolean gives three states.
     */
    private static Boolean loaded;

    private DynamicLightsCompat() {}

    public static boolean isLoaded() {
        // The probe result is cached only once the mod list is ready.
        if (loaded == null) {
            // Without ready modlist observability, return false and retry later instead of caching
            // a pre-availability probe.
            if (!Platform.modListReady()) {
                return false;
            }
            loaded = Platform.isModLoaded(MOD_ID);
        }
        return loaded;
    }

    /** Registers the lantern light handler when LambDynamicLights is loaded. */
    public static void register() {
        if (isLoaded()) {
            LambDynamicLightsBridge.register();
        }
    }
}
