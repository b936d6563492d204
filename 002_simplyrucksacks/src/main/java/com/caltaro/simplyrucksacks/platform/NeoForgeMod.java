package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/** The NeoForge entrypoint for {@code simplyrucksacks}. **/
@Mod("simplyrucksacks")
public final class NeoForgeMod {

    public NeoForgeMod(IEventBus modBus, ModContainer container) {
        SimplyRucksacks.init();
        // Binds only the registers that exist by now, so anything init queues must happen before
        // this call.
        Platform.registerAll(modBus);
        container.registerConfig(ModConfig.Type.COMMON, NeoForgeConfig.SPEC);
    }
}
