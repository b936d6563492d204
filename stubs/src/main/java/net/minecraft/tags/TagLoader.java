// Stand-in for the game's tag loader (see README): reads data/<ns>/tags/<registry>/<path>.json from the classpath,
// following "#ns:tag" references, honouring "replace", and skipping ids that are not registered.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.Identifier;

public final class TagLoader {
    private static List<String> dataFiles;

    private TagLoader() {
    }

    /** Forgets every cached tag (and the file list) so tags are read again from the classpath. */
    public static synchronized void loadAll() {
        dataFiles = null;
        for (Registry<?> r : BuiltInRegistries.REGISTRY) r.invalidateTags();
    }

    private static synchronized List<String> dataFiles() {
        if (dataFiles == null) dataFiles = ClasspathResources.list("data", ".json");
        return dataFiles;
    }

    static String fileName(Registry<?> registry, Identifier tag) {
        return "data/" + tag.getNamespace() + "/" + Registries.tagsDirPath(registry.key()) + "/" + tag.getPath() + ".json";
    }

    /** The tags that have a file for this registry. */
    public static <T> List<TagKey<T>> listTags(Registry<T> registry) {
        String dir = "/" + Registries.tagsDirPath(registry.key()) + "/";
        List<TagKey<T>> out = new ArrayList<>();
        for (String name : dataFiles()) {
            int i = name.indexOf(dir);
            if (i < 0 || name.indexOf('/', 5) != i) continue;
            String ns = name.substring(5, i);
            String path = name.substring(i + dir.length(), name.length() - 5);
            Identifier id = Identifier.tryBuild(ns, path);
            if (id != null) out.add(TagKey.create(registry.key(), id));
        }
        return out;
    }

    /** The tag's entries, or empty when no file defines it. Nested tags resolve through the registry. */
    public static <T> Optional<List<Holder<T>>> load(Registry<T> registry, TagKey<T> tag) {
        List<URL> urls = ClasspathResources.all(fileName(registry, tag.location()));
        if (urls.isEmpty()) return Optional.empty();
        Set<Holder<T>> out = new LinkedHashSet<>();
        for (URL url : urls) {
            JsonObject json;
            try (Reader r = ClasspathResources.open(url)) {
                json = JsonParser.parseReader(r).getAsJsonObject();
            } catch (Exception e) {
                System.err.println("[stand-in] bad tag file " + url + ": " + e);
                continue;
            }
            if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
            if (!json.has("values")) continue;
            for (JsonElement v : json.getAsJsonArray("values")) {
                // Any "required" field of an entry is ignored. Unknown nested tags and
                // unregistered ids are both dropped quietly. The game instead fails to load the
                // whole tag when a required reference is missing.
                String entry = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                if (entry.startsWith("#")) {
                    Identifier id = Identifier.tryParse(entry.substring(1));
                    if (id != null) out.addAll(registry.getTagOrEmpty(TagKey.create(registry.key(), id)).contents());
                } else {
                    Identifier id = Identifier.tryParse(entry);
                    if (id != null) registry.get(id).ifPresent(out::add);
                }
            }
        }
        return Optional.of(new ArrayList<>(out));
    }
}
