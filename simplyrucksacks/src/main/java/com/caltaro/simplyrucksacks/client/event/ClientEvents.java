/*
 * Runs one-time client setup: registers the dynamic-lights integration, then loads the rucksack
 * mount transforms.
 */
package com.caltaro.simplyrucksacks.client.event;

import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.integration.DynamicLightsCompat;

/** Client-only setup hooks. */
public final class ClientEvents {
    private ClientEvents() {}

    public static void onClientSetup() {
        DynamicLightsCompat.register();
        MountTransforms.load();
    }
}
