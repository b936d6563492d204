// Stand-in for GeckoLib's AnimatableManager (see README): collects the controllers an animatable registers.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoAnimatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimatableManager<T extends GeoAnimatable> {
    private final List<Object> controllers = new ArrayList<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    public record ControllerRegistrar(List<Object> controllers) {
        public ControllerRegistrar add(Object... newControllers) {
            Collections.addAll(controllers, newControllers);
            return this;
        }
    }
}
