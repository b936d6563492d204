// Stand-in for GeckoLib's AnimatableManager (see README): collects the controllers an animatable registers.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoAnimatable;

import java.util.List;

public class AnimatableManager<T extends GeoAnimatable> {
    public record ControllerRegistrar(List<Object> controllers) {
    }
}
