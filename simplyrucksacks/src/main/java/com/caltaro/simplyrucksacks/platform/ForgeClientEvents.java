/*
 * Connects client-side Forge events to the mod's client handlers, split across two buses. ModBus
 * handles start-up registration: the backpack hook block entity renderer, a rucksack layer on each
 * player renderer, key mappings, and, during client setup, the rucksack menu screen plus
 * ClientEvents.onClientSetup. Game forwards per-tick key handling, a client command and screen
 * lifecycle and input events to their handlers. Click and scroll events are cancelled when
 * RucksackPanelEvents reports it used them.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.client.event.ClientEvents;
import com.caltaro.simplyrucksacks.client.event.ClientKeyInputEvents;
import com.caltaro.simplyrucksacks.client.event.MountTuningCommand;
import com.caltaro.simplyrucksacks.client.event.RucksackPanelEvents;
import com.caltaro.simplyrucksacks.client.gui.RucksackScreen;
import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.client.renderer.BackpackHookRenderer;
import com.caltaro.simplyrucksacks.client.renderer.RucksackPlayerLayer;
import com.caltaro.simplyrucksacks.registry.ModBlockEntities;
import com.caltaro.simplyrucksacks.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-only Forge wiring, split onto the buses it belongs to. */
public final class ForgeClientEvents {
	private ForgeClientEvents() {
	}

	@Mod.EventBusSubscriber(modid = "simplyrucksacks", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class ModBus {
		private ModBus() {
		}

		@SubscribeEvent
		public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
			event.registerBlockEntityRenderer(ModBlockEntities.BACKPACK_HOOK.get(), BackpackHookRenderer::new);
		}

		@SubscribeEvent
		public static void registerLayers(EntityRenderersEvent.AddLayers event) {
			// Each player skin model has its own PlayerRenderer, so the layer is added to each one
			// that is a PlayerRenderer.
			for (String skin : event.getSkins()) {
				if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
					renderer.addLayer(new RucksackPlayerLayer(renderer));
				}
			}
		}

		@SubscribeEvent
		public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
			ModKeyMappings.ALL.forEach(event::register);
		}

		@SubscribeEvent
		public static void clientSetup(FMLClientSetupEvent event) {
			// enqueueWork moves the screen registration and setup onto the main thread rather than
			// the parallel setup thread.
			event.enqueueWork(() -> {
				MenuScreens.register(ModMenus.RUCKSACK_MENU.get(),
						(menu, inventory, title) -> new RucksackScreen(menu, inventory, title));
				ClientEvents.onClientSetup();
			});
		}
	}

	@Mod.EventBusSubscriber(modid = "simplyrucksacks", value = Dist.CLIENT)
	public static final class Game {
		private Game() {
		}

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Client ticks fire in both START and END phases; filtering on END runs key handling
			// once per tick.
			if (event.phase == TickEvent.Phase.END) {
				ClientKeyInputEvents.onClientTick();
			}
		}

		@SubscribeEvent
		public static void registerCommands(RegisterClientCommandsEvent event) {
			// MountTuningCommand is given a reply callback that sends each message as command
			// success feedback, supplied lazily and with broadcasting turned off.
			event.getDispatcher().register(MountTuningCommand.build((source, message) -> source.sendSuccess(() -> message, false)));
		}

		@SubscribeEvent
		public static void onScreenInit(ScreenEvent.Init.Post event) {
			RucksackPanelEvents.onScreenInit(event.getScreen());
		}

		@SubscribeEvent
		public static void onScreenRender(ScreenEvent.Render.Post event) {
			RucksackPanelEvents.onRender(event.getScreen(), event.getGuiGraphics(), event.getMouseX(), event.getMouseY());
		}

		@SubscribeEvent
		public static void onScreenClick(ScreenEvent.MouseButtonPressed.Pre event) {
			// These are Pre events, so cancelling keeps the screen's own handler from also acting
			// on a click the panel used.
			if (RucksackPanelEvents.onClick(event.getScreen(), event.getMouseX(), event.getMouseY())) {
				event.setCanceled(true);
			}
		}

		@SubscribeEvent
		public static void onScreenScroll(ScreenEvent.MouseScrolled.Pre event) {
			if (RucksackPanelEvents.onScroll(event.getScreen(), event.getMouseX(), event.getMouseY(), event.getScrollDelta())) {
				event.setCanceled(true);
			}
		}

		@SubscribeEvent
		public static void onScreenClose(ScreenEvent.Closing event) {
			RucksackPanelEvents.onClose(event.getScreen());
		}
	}
}
