// Stand-in for GeckoLib's GeoItem (see README): an item that supplies its own GeckoLib renderer.
package com.geckolib.animatable;

import com.geckolib.animatable.client.GeoRenderProvider;

import java.util.function.Consumer;

public interface GeoItem extends GeoAnimatable {
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
