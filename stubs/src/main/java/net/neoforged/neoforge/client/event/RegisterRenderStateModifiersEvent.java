// Stand-in for NeoForge's RegisterRenderStateModifiersEvent (see README): modifiers run after state extraction.
package net.neoforged.neoforge.client.event;

import com.google.common.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRenderStateModifiersEvent extends Event implements IModBusEvent {
    private record Modifier(Class<?> rendererClass, BiConsumer<Object, Object> action) {
    }

    private static final List<Modifier> MODIFIERS = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <E extends Entity, S extends EntityRenderState> void registerEntityModifier(
            TypeToken<? extends EntityRenderer<? extends E, ? extends S>> baseRenderer, BiConsumer<E, S> modifier) {
        MODIFIERS.add(new Modifier(baseRenderer.getRawType(), (BiConsumer<Object, Object>) (BiConsumer<?, ?>) modifier));
    }

    /** Stand-in hook: called by EntityRenderer after it extracts a state. */
    public static void applyModifiers(EntityRenderer<?, ?> renderer, Entity entity, EntityRenderState state) {
        for (Modifier modifier : MODIFIERS) {
            if (modifier.rendererClass().isInstance(renderer)) {
                modifier.action().accept(entity, state);
            }
        }
    }
}
