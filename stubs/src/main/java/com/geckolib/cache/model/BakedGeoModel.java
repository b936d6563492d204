// Stand-in for GeckoLib's BakedGeoModel (see README): bones of one geo json, looked up by name.
package com.geckolib.cache.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Indexes every bone by name at construction, nested ones included; a repeated name keeps the bone
 * visited later.
 */
public class BakedGeoModel {
    protected final GeoBone[] topLevelBones;
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public BakedGeoModel(GeoBone[] topLevelBones) {
        this.topLevelBones = topLevelBones;
        for (GeoBone bone : topLevelBones) {
            collect(bone);
        }
    }

    private void collect(GeoBone bone) {
        bones.put(bone.name(), bone);
        for (GeoBone child : bone.children) {
            collect(child);
        }
    }

    public GeoBone[] topLevelBones() {
        return topLevelBones;
    }

    public Supplier<Map<String, GeoBone>> boneLookup() {
        return () -> bones;
    }

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }
}
