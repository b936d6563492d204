// Stand-in for GeckoLib's BoneSnapshots (see README): per-pass snapshot lookup by bone name.
package com.geckolib.renderer.base;

import com.geckolib.animation.state.BoneSnapshot;

import java.util.Optional;
import java.util.function.Consumer;

@FunctionalInterface
public interface BoneSnapshots {
    Optional<BoneSnapshot> get(String boneName);

    default void ifPresent(String boneName, Consumer<BoneSnapshot> action) {
        get(boneName).ifPresent(action);
    }
}
