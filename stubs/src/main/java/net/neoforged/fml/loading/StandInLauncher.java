// Stand-in for FML's mod loading (see README): constructs the @Mod classes, registers subscribers, posts registry and setup events.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    /** Registries that must be filled before the others (their entries are used by later factories). */
    private static final List<String> FIRST = List.of("minecraft:sound_event", "minecraft:data_component_type",
            "minecraft:block", "minecraft:fluid", "minecraft:entity_type", "minecraft:item", "minecraft:block_entity_type");

    private static volatile boolean launched;

    private StandInLauncher() {}

    /** Loads every mod on the class path as NeoForge would; a second call does nothing. */
    public static synchronized void launch(Path gameDir, Dist dist) {
        if (launched) {
            return;
        }
        FMLEnvironment.dist = dist;
        FMLPaths.setup(gameDir);
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = StandInLauncher.class.getClassLoader();
        }
        ModList modList = ModList.create();

        // Find the roots holding a mods.toml, then the annotated classes in them.
        Set<String> declared = new LinkedHashSet<>();
        Set<Path> roots = new LinkedHashSet<>();
        for (ModsToml toml : ModsToml.readAll(loader)) {
            declared.addAll(toml.modIds());
            roots.add(ModScanner.rootOf(toml.source(), ModsToml.PATH));
        }
        List<ModScanner.Found> found = ModScanner.scan(roots);
        if (found.stream().noneMatch(ModScanner.Found::isMod)) {
            found = ModScanner.scan(new LinkedHashSet<>(ModScanner.classPathDirectories()));
        }

        // Construct each mod with its own bus and container.
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        // Mods are built in scan order, following the file walk and jar entry order, without the
        // dependency sorting FML applies.
        for (ModScanner.Found mod : found) {
            if (!mod.isMod() || !mod.dists().contains(dist)
                    || (!declared.isEmpty() && !declared.contains(mod.modId()) && !roots.isEmpty())) {
                continue;
            }
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(mod.modId(), modBus);
            containers.put(mod.modId(), container);
            modList.addContainer(container);
            container.setMod(construct(load(mod.className(), loader), modBus, container, dist));
        }
        for (ModScanner.Found subscriber : found) {
            if (subscriber.isMod() || !subscriber.dists().contains(dist)) {
                continue;
            }
            // A subscriber with no modid is matched only when exactly one mod was built, and is
            // skipped otherwise, while FML gives it the mod of the file that holds it.
            ModContainer owner = subscriber.modId().isEmpty() && containers.size() == 1
                    ? containers.values().iterator().next() : containers.get(subscriber.modId());
            if (owner != null) {
                Class<?> type = load(subscriber.className(), loader);
                (subscriber.modBus() ? owner.getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }

        // Registries: one RegisterEvent per registry, the ones other entries depend on first.
        List<Registry<?>> order = new ArrayList<>();
        for (String id : FIRST) {
            BuiltInRegistries.REGISTRY.stream().filter(r -> r.key().identifier().toString().equals(id)).forEach(order::add);
        }
        BuiltInRegistries.REGISTRY.stream().filter(r -> !order.contains(r)).forEach(order::add);
        for (Registry<?> registry : order) {
            RegisterEvent event = new RegisterEvent(registry.key(), registry);
            StandInContent.onRegister(event);
            postAll(containers, event);
        }
        BuiltInRegistries.freeze();

        // Configs (client configs only on the client), then the setup events.
        for (ModContainer container : containers.values()) {
            for (ModConfig config : container.getConfigs()) {
                // SERVER and SYNCED configs load here too, from the config directory, while
                // NeoForge loads server configs only when a server starts, from the world's
                // folder.
                if (config.getType() != ModConfig.Type.CLIENT || dist.isClient()) {
                    config.load();
                }
            }
        }
        postAll(containers, new RegisterPayloadHandlersEvent());
        postSetup(containers, new FMLCommonSetupEvent());
        if (dist.isClient()) {
            postSetup(containers, new FMLClientSetupEvent());
            postAll(containers, new RegisterMenuScreensEvent());
            postAll(containers, new EntityRenderersEvent.RegisterRenderers());
            postAll(containers, new EntityRenderersEvent.AddLayers());
            postAll(containers, new RegisterRenderStateModifiersEvent());
            postAll(containers, new RegisterKeyMappingsEvent());
            // Posted once at launch, while NeoForge posts it on the game bus whenever client
            // commands are rebuilt, such as on joining a world.
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent());
        }
        postSetup(containers, new FMLLoadCompleteEvent());
        launched = true;
    }

    private static void postAll(Map<String, ModContainer> containers, Event event) {
        for (ModContainer container : containers.values()) {
            container.getEventBus().post(event);
        }
    }

    private static void postSetup(Map<String, ModContainer> containers, ParallelDispatchEvent event) {
        // Each mod's listeners run in turn on the calling thread, where FML dispatches these
        // events to mods in parallel; the queued work then runs once, after every mod.
        postAll(containers, event);
        event.runEnqueuedWork();
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + name, e);
        }
    }

    /** Calls the constructor whose parameters are all among (IEventBus, ModContainer, Dist), the longest first. */
    private static Object construct(Class<?> type, IEventBus bus, ModContainer container, Dist dist) {
        Constructor<?> best = null;
        for (Constructor<?> candidate : type.getDeclaredConstructors()) {
            boolean fits = true;
            for (Class<?> param : candidate.getParameterTypes()) {
                fits &= param == IEventBus.class || param == ModContainer.class || param == Dist.class;
            }
            if (fits && (best == null || candidate.getParameterCount() > best.getParameterCount())) {
                best = candidate;
            }
        }
        if (best == null) {
            throw new IllegalStateException("No usable constructor on @Mod class " + type.getName());
        }
        Object[] args = new Object[best.getParameterCount()];
        Class<?>[] params = best.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            args[i] = params[i] == IEventBus.class ? bus : params[i] == ModContainer.class ? container : dist;
        }
        try {
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        }
    }
}
