// Stand-in for the dynamic-lights mod's handler registry (see README): per entity type light handlers.
package dev.lambdaurora.lambdynlights.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class DynamicLightHandlers {
    private static final Map<EntityType<?>, List<DynamicLightHandler<?>>> HANDLERS = new ConcurrentHashMap<>();

    private DynamicLightHandlers() {}

    public static <T extends Entity> void registerDynamicLightHandler(EntityType<T> type, DynamicLightHandler<T> handler) {
        HANDLERS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /** The brightest light (0-15) the registered handlers give for this entity. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> int getLuminanceFrom(T entity) {
        int light = 0;
        for (DynamicLightHandler<?> handler : HANDLERS.getOrDefault(entity.getType(), List.of())) {
            light = Math.max(light, ((DynamicLightHandler<T>) handler).getLuminance(entity));
        }
        return Math.max(0, Math.min(15, light));
    }

    public static void clear() {
        HANDLERS.clear();
    }
}
