// Stand-in for GeckoLib's GeoRenderProvider (see README): hands out an item's renderer, asked once per item.
package com.geckolib.animatable.client;

import com.geckolib.animatable.GeoItem;
import com.geckolib.renderer.GeoItemRenderer;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {
    };

    default @Nullable GeoItemRenderer<?> getGeoItemRenderer() {
        return null;
    }

    /** The provider an item gives through GeoItem.createGeoRenderer, cached per item; DEFAULT otherwise. */
    static GeoRenderProvider of(Item item) {
        return Cache.PROVIDERS.computeIfAbsent(item, i -> {
            GeoRenderProvider[] found = {DEFAULT};
            if (i instanceof GeoItem geoItem) {
                geoItem.createGeoRenderer(provider -> found[0] = provider);
            }
            return found[0];
        });
    }

    final class Cache {
        private static final Map<Item, GeoRenderProvider> PROVIDERS = new IdentityHashMap<>();

        private Cache() {
        }
    }
}
