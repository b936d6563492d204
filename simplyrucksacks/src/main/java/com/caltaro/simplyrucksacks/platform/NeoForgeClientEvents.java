/*
 * Connects the client's event buses to the pack's input, command, panel and rendering code. On the
 * mod bus, at startup, it registers the key mappings and adds a RucksackPlayerLayer to each player
 * skin renderer. It also registers a render-state modifier that has the layer extract pack data
 * from each Player while its avatar state is built, so the layer can read that data when it draws.
 * On the game bus it forwards each client tick to the key handler and registers the mount tuning
 * command. It also forwards screen init, render, click, scroll and close events to
 * RucksackPanelEvents.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.client.event.ClientKeyInputEvents;
import com.caltaro.simplyrucksacks.client.event.MountTuningCommand;
import com.caltaro.simplyrucksacks.client.event.RucksackPanelEvents;
import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.client.renderer.gl5.RucksackPlayerLayer;
import com.google.common.reflect.TypeToken;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Client-only NeoForge wiring of input, commands, screen panels and the worn-pack layer. */
public final class NeoForgeClientEvents {
    private NeoForgeClientEvents() {
    }

    /**
     * Registration events arrive on the mod bus, and Dist.CLIENT keeps these handlers from loading
     * on a dedicated server.
     */
    @EventBusSubscriber(modid = "simplyrucksacks", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {
        private ModBus() {
        }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            // Only mappings listed in ModKeyMappings.ALL are registered, so a new key must be
            // added to that list to exist in the game.
            ModKeyMappings.ALL.forEach(event::register);
        }

        /** Adds the worn-pack layer to every player skin renderer. */
        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.AddLayers event) {
            for (var skin : event.getSkins()) {
                // Renderers of any other type are skipped, so a skin whose renderer is not an
                // AvatarRenderer draws no pack.
                if (event.getPlayerRenderer(skin) instanceof AvatarRenderer<?> renderer) {
                    renderer.addLayer(new RucksackPlayerLayer(renderer));
                }
            }
        }

        /** Fills each player's worn-pack render state when its avatar state is extracted. */
        @SubscribeEvent
        public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
            // The anonymous TypeToken subclass keeps the generic renderer type at runtime, which a
            // plain class literal cannot express.
            event.registerEntityModifier(new TypeToken<AvatarRenderer<?>>() {}, (entity, state) -> {
                // Avatars that are not Player entities get no pack data, and the layer has nothing
                // filled in for them.
                if (entity instanceof Player player) {
                    RucksackPlayerLayer.extract(player, state);
                }
            });
        }
    }

    @EventBusSubscriber(modid = "simplyrucksacks", value = Dist.CLIENT)
    public static final class Game {
        private Game() {
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Key handling runs once per client tick, in the Post phase after the game's own tick
            // work.
            ClientKeyInputEvents.onClientTick();
        }

        @SubscribeEvent
        public static void registerCommands(RegisterClientCommandsEvent event) {
            // The command reports through the callback it is given; here each message becomes a
            // success reply with the broadcast flag off.
            event.getDispatcher().register(
                    MountTuningCommand.build((source, message) -> source.sendSuccess(() -> message, false)));
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            // Post runs after the screen has built its widgets, so the panel is set up against a
            // finished screen.
            RucksackPanelEvents.onScreenInit(event.getScreen());
        }

        @SubscribeEvent
        public static void onScreenRender(ScreenEvent.Render.Post event) {
            // Drawing in Post puts the panel on top of everything the screen has already rendered.
            RucksackPanelEvents.onRender(event.getScreen(), event.getGuiGraphics(), event.getMouseX(), event.getMouseY());
        }

        /** A click or scroll the panel took is cancelled, so the screen underneath does not act on it too. */
        @SubscribeEvent
        public static void onScreenClick(ScreenEvent.MouseButtonPressed.Pre event) {
            if (RucksackPanelEvents.onClick(event.getScreen(), event.getMouseX(), event.getMouseY())) {
                // Pre fires before the screen handles the input, so cancelling here keeps the
                // input from reaching the screen.
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onScreenScroll(ScreenEvent.MouseScrolled.Pre event) {
            if (RucksackPanelEvents.onScroll(event.getScreen(), event.getMouseX(), event.getMouseY(), event.getScrollDeltaY())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onScreenClose(ScreenEvent.Closing event) {
            RucksackPanelEvents.onClose(event.getScreen());
        }
    }
}
