// Stand-in for GeckoLib's GeoRenderState (see README): render data stored under data tickets.
package com.geckolib.renderer.base;

import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface GeoRenderState {
    Map<DataTicket<?>, Object> getDataMap();

    default <D> void addGeckolibData(DataTicket<D> ticket, @Nullable D data) {
        getDataMap().put(ticket, data);
    }

    @SuppressWarnings("unchecked")
    default <D> @Nullable D getGeckolibData(DataTicket<D> ticket) {
        return (D) getDataMap().get(ticket);
    }

    default <D> @Nullable D getOrDefaultGeckolibData(DataTicket<D> ticket, @Nullable D fallback) {
        D data = getGeckolibData(ticket);
        return data != null ? data : fallback;
    }

    default int getPackedLight() {
        return getOrDefaultGeckolibData(DataTickets.PACKED_LIGHT, 0x00F000F0);
    }

    class Impl implements GeoRenderState {
        private final Map<DataTicket<?>, Object> data = new HashMap<>();

        @Override
        public Map<DataTicket<?>, Object> getDataMap() {
            return data;
        }
    }
}
