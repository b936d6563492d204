/*
 * NeoForge entrypoint: runs the common setup, binds the deferred registers to the mod bus, then
 * registers the synced and client config specs.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod("simplyrucksacks")
public final class NeoForgeMod {
    public NeoForgeMod(IEventBus modBus, ModContainer container) {
        SimplyRucksacks.init();
        // Binds only the registers present at this moment, so an entry registered later would
        // never reach the bus.
        Platform.registerAll(modBus);
        container.registerConfig(ModConfig.Type.SYNCED, NeoForgeConfig.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, NeoForgeConfig.CLIENT_SPEC);
    }
}
