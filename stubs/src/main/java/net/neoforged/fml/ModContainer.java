// Stand-in for FML's ModContainer (see README): a loaded mod with its id, mod bus and configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;

/**
 * Concrete here, unlike FML's abstract ModContainer; it keeps the id and event bus handed to its
 * constructor plus the configs registered on it.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private Object instance;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void setMod(Object instance) {
        this.instance = instance;
    }

    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        addConfig(new ModConfig(type, spec, modId));
    }

    private void addConfig(ModConfig config) {
        configs.add(config);
        ModConfigs.register(config);
    }
}
