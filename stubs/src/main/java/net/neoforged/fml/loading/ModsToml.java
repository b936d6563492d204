// Stand-in for FML's mod file reader (see README): the [[mods]] and [[mixins]] entries of every neoforge.mods.toml.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public record ModsToml(URL source, List<String> modIds, List<String> mixinConfigs) {
    public static final String PATH = "META-INF/neoforge.mods.toml";

    public static List<ModsToml> readAll(ClassLoader loader) {
        List<ModsToml> result = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(PATH))) {
                try (InputStream in = url.openStream()) {
                    Config toml = TomlFormat.instance().createParser().parse(in);
                    result.add(new ModsToml(url, strings(toml, "mods", "modId"), strings(toml, "mixins", "config")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }

    private static List<String> strings(Config toml, String table, String key) {
        List<String> out = new ArrayList<>();
        Object entries = toml.get(table);
        if (entries instanceof List<?> list) {
            for (Object entry : list) {
                // A missing or non-string key skips the entry silently, while FML rejects a
                // [[mods]] entry that has no modId.
                if (entry instanceof Config c && c.get(key) instanceof String s) {
                    out.add(s);
                }
            }
        }
        return out;
    }
}
