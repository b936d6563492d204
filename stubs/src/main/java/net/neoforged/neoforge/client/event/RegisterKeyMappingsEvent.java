// Stand-in for NeoForge's RegisterKeyMappingsEvent (see README): adds mappings to the options' key list.
package net.neoforged.neoforge.client.event;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final Options options;

    public RegisterKeyMappingsEvent() {
        this(Minecraft.getInstance().options);
    }

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping mapping) {
        if (!Arrays.asList(options.keyMappings).contains(mapping)) {
            options.keyMappings = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
            options.keyMappings[options.keyMappings.length - 1] = mapping;
        }
    }
}
