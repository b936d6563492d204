// Stand-in for the game's language table (see README): en_us.json entries from every assets/<ns>/lang/ on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ClasspathResources;

/**
 * Only en_us is loaded, from every namespace, and no other language can be selected. The game lets
 * its instance be replaced.
 */
public final class Language {
    private static volatile Language instance;
    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() {
        if (instance == null) {
            synchronized (Language.class) {
                if (instance == null) instance = new Language(load());
            }
        }
        return instance;
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        for (String name : ClasspathResources.list("assets", "/lang/en_us.json")) {
            for (URL url : ClasspathResources.all(name)) {
                try (Reader r = ClasspathResources.open(url)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (Exception e) {
                    System.err.println("[stand-in] bad lang file " + url + ": " + e);
                }
            }
        }
        return map;
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    /** Adds or replaces an entry (for tests). */
    public static void put(String key, String value) {
        getInstance().entries.put(key, value);
    }
}
