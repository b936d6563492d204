// Stand-in for GeckoLib's AnimatableManager (see README): the registrar an animatable's controllers are registered on.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoAnimatable;

import java.util.List;

public class AnimatableManager<T extends GeoAnimatable> {
    public record ControllerRegistrar(List<Object> controllers) {
    }
}
