// Stand-in for GeckoLib's model cache (see README): reads bedrock geometry json from the classpath once per id.
package com.geckolib.cache;

import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.cache.model.cuboid.CuboidGeoBone;
import com.geckolib.cache.model.cuboid.GeoCube;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class BakedModelCache {
    private static final Map<Identifier, BakedGeoModel> MODELS = new HashMap<>();

    private BakedModelCache() {
    }

    /** ns:name means assets/ns/geckolib/models/name.geo.json; a path with '/' or ".json" is taken under assets/ns/. */
    public static String resourcePath(Identifier id) {
        String path = id.getPath();
        if (path.endsWith(".json")) {
            return "assets/" + id.getNamespace() + "/" + path;
        }
        if (path.contains("/")) {
            return "assets/" + id.getNamespace() + "/" + path + ".geo.json";
        }
        return "assets/" + id.getNamespace() + "/geckolib/models/" + path + ".geo.json";
    }

    public static synchronized BakedGeoModel get(Identifier id) {
        // Each model is cached for the rest of the run and never reloaded, unlike GeckoLib, which
        // rebuilds its models when resources reload.
        return MODELS.computeIfAbsent(id, BakedModelCache::load);
    }

    private static BakedGeoModel load(Identifier id) {
        String path = resourcePath(id);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (loader != null ? loader : BakedModelCache.class.getClassLoader()).getResourceAsStream(path)) {
            // A missing file gives an empty model and a log line in this stub, while GeckoLib
            // throws when asked for a model it has not loaded.
            if (in == null) {
                System.err.println("[GeckoLib stand-in] missing geo model " + path);
                return new BakedGeoModel(new GeoBone[0]);
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return bake(root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    private static float[] vec(JsonObject o, String key) {
        float[] v = new float[3];
        if (o.has(key) && o.get(key).isJsonArray()) {
            JsonArray a = o.getAsJsonArray(key);
            for (int i = 0; i < 3; i++) {
                v[i] = a.get(i).getAsFloat();
            }
        }
        return v;
    }

    private static float rad(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    /** Bakes bones in file order; a bone whose parent comes later is still linked (parents first by retry). */
    public static BakedGeoModel bake(JsonObject geometry) {
        Map<String, JsonObject> pending = new java.util.LinkedHashMap<>();
        if (geometry.has("bones")) {
            for (JsonElement e : geometry.getAsJsonArray("bones")) {
                JsonObject b = e.getAsJsonObject();
                pending.put(b.get("name").getAsString(), b);
            }
        }
        Map<String, CuboidGeoBone> baked = new HashMap<>();
        Map<String, float[]> absPivots = new HashMap<>();
        List<GeoBone> top = new ArrayList<>();
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            for (var it = pending.entrySet().iterator(); it.hasNext(); ) {
                var entry = it.next();
                JsonObject b = entry.getValue();
                String parentName = b.has("parent") ? b.get("parent").getAsString() : null;
                CuboidGeoBone parent = parentName == null ? null : baked.get(parentName);
                if (parentName != null && parent == null && pending.containsKey(parentName)) {
                    continue;
                }
                float[] abs = vec(b, "pivot");
                float[] parentAbs = parent == null ? new float[3] : absPivots.get(parentName);
                float[] rot = vec(b, "rotation");
                CuboidGeoBone bone = new CuboidGeoBone(parent, entry.getKey(), abs[0] - parentAbs[0],
                        abs[1] - parentAbs[1], abs[2] - parentAbs[2], rad(rot[0]), rad(rot[1]), rad(rot[2]));
                List<GeoCube> cubes = new ArrayList<>();
                if (b.has("cubes")) {
                    for (JsonElement ce : b.getAsJsonArray("cubes")) {
                        JsonObject c = ce.getAsJsonObject();
                        float[] o = vec(c, "origin");
                        float[] s = vec(c, "size");
                        float inf = c.has("inflate") ? c.get("inflate").getAsFloat() : 0F;
                        float[] cp = c.has("pivot") ? vec(c, "pivot") : abs;
                        float[] cr = vec(c, "rotation");
                        cubes.add(new GeoCube(o[0] - inf - parentAbs[0], o[1] - inf - parentAbs[1],
                                o[2] - inf - parentAbs[2], o[0] + s[0] + inf - parentAbs[0],
                                o[1] + s[1] + inf - parentAbs[1], o[2] + s[2] + inf - parentAbs[2],
                                cp[0] - parentAbs[0], cp[1] - parentAbs[1], cp[2] - parentAbs[2],
                                rad(cr[0]), rad(cr[1]), rad(cr[2])));
                    }
                }
                bone.cubes = cubes.toArray(new GeoCube[0]);
                baked.put(entry.getKey(), bone);
                absPivots.put(entry.getKey(), abs);
                if (parent == null) {
                    top.add(bone);
                }
                it.remove();
                progress = true;
            }
        }
        return new BakedGeoModel(top.toArray(new GeoBone[0]));
    }
}
