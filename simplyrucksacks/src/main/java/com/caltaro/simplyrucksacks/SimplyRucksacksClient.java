package com.caltaro.simplyrucksacks;

import com.caltaro.simplyrucksacks.client.gui.RucksackScreen;
import com.caltaro.simplyrucksacks.client.renderer.gl5.BackpackHookRenderer;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.integration.DynamicLightsCompat;
import com.caltaro.simplyrucksacks.registry.ModBlockEntities;
import com.caltaro.simplyrucksacks.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Limiting this to Dist.CLIENT keeps this class, and the screen and renderer classes it
 * references, from loading on a dedicated server.
 */
@EventBusSubscriber(modid = "simplyrucksacks", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SimplyRucksacksClient {

    /**
     * Binds the rucksack menu type to its screen.
     * Registered on the MOD bus for the client dist only.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.RUCKSACK_MENU.get(), RucksackScreen::new);
    }

    /**
     * Registers the block entity renderer for the Backpack Hook.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.BACKPACK_HOOK.get(), BackpackHookRenderer::new);
    }

    /**
     * Queues the Dynamic Lights integration and the loading of mount transforms.
     */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Setup handlers may run in parallel with other mods' handlers; enqueueWork defers both
        // tasks to the main thread after the event, so they can touch shared client state.
        event.enqueueWork(DynamicLightsCompat::register);
        event.enqueueWork(MountTransforms::load);
    }
}
