// Stand-in hook (see README): content of other stand-in mods (found with ServiceLoader) registered during RegisterEvent.
package net.neoforged.fml.loading;

import java.util.ServiceLoader;
import net.neoforged.neoforge.registries.RegisterEvent;

public interface StandInContent {
    void register(RegisterEvent event);

    static void onRegister(RegisterEvent event) {
        for (StandInContent content : ServiceLoader.load(StandInContent.class, StandInContent.class.getClassLoader())) {
            content.register(event);
        }
    }
}
