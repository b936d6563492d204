// Stand-in for GeckoLib's CuboidGeoBone (see README): a bone made of cubes.
package com.geckolib.cache.model.cuboid;

import com.geckolib.cache.model.GeoBone;

import org.jetbrains.annotations.Nullable;

public class CuboidGeoBone extends GeoBone {
    public GeoCube[] cubes = new GeoCube[0];

    public CuboidGeoBone(@Nullable GeoBone parent, String name, float pivotX, float pivotY, float pivotZ,
                         float rotX, float rotY, float rotZ) {
        super(parent, name, pivotX, pivotY, pivotZ, rotX, rotY, rotZ);
    }
}
