/*
 * Registers the mod's client-side pieces with Fabric's client API: the rucksack menu screen
 * factory, the backpack-hook block renderer, a player render layer, key mappings with a per-tick
 * poll, a client command, a one-time setup hook, and panel hooks on screens. The panel hooks are
 * attached to each screen as it finishes init. Each screen therefore gets its own render, click,
 * scroll and removal listeners, and each of them forwards to RucksackPanelEvents.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.client.event.ClientEvents;
import com.caltaro.simplyrucksacks.client.event.ClientKeyInputEvents;
import com.caltaro.simplyrucksacks.client.event.MountTuningCommand;
import com.caltaro.simplyrucksacks.client.event.RucksackPanelEvents;
import com.caltaro.simplyrucksacks.client.gui.RucksackScreen;
import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.client.renderer.gl5.BackpackHookRenderer;
import com.caltaro.simplyrucksacks.client.renderer.gl5.RucksackPlayerLayer;
import com.caltaro.simplyrucksacks.registry.ModBlockEntities;
import com.caltaro.simplyrucksacks.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/**
 * Client-side wiring on Fabric's API.
 *
 * <p>Keys, the equipped-pack render layer, the renderers, the menu screens,
 * and the mount tuning command are all shared mod logic — only the
 * registration points live here.</p>
 */
public final class FabricClient implements ClientModInitializer {
    /**
     * Each call here only registers a factory or listener; none of the rucksack code runs until
     * Fabric fires the matching event or opens the matching menu.
     */
    @Override
    public void onInitializeClient() {
        // ----- menu screens -----
        MenuScreens.register(ModMenus.RUCKSACK_MENU.get(),
                (menu, inventory, title) -> new RucksackScreen(menu, inventory, title));

        // ----- the backpack-hook block renderer -----
        BlockEntityRenderers.register(ModBlockEntities.BACKPACK_HOOK.get(), BackpackHookRenderer::new);

        // ----- the equipped rucksack layer on the player -----
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, renderer, helper, context) -> {
            // The callback fires for every living-entity renderer, so this test keeps the rucksack
            // layer off non-avatar entities.
            if (renderer instanceof AvatarRenderer) {
                // The instanceof test above cannot check generic arguments, so the cast that
                // narrows the renderer to the parent type RucksackPlayerLayer needs is unchecked.
                @SuppressWarnings("unchecked")
                RenderLayerParent<AvatarRenderState, PlayerModel> parent =
                        (RenderLayerParent<AvatarRenderState, PlayerModel>) renderer;
                // Adds the layer to this particular renderer through the helper Fabric passes in.
                helper.register(new RucksackPlayerLayer(parent));
            }
        });

        // ----- keybinds -----
        ModKeyMappings.ALL.forEach(KeyMappingHelper::registerKeyMapping);
        // Key presses are polled once at the end of each client tick; the client argument is not
        // passed on.
        ClientTickEvents.END_CLIENT_TICK.register(client -> ClientKeyInputEvents.onClientTick());

        // ----- client commands -----
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                MountTuningCommand.build(FabricClientCommandSource::sendFeedback)));

        // ----- one-time client setup -----
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> ClientEvents.onClientSetup());

        // ----- the screen panels -----
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Runs before this screen's listeners below are attached, so it sees the screen before
            // any render, click or scroll is forwarded for it.
            RucksackPanelEvents.onScreenInit(screen);
            // Draws the panels after the screen's own extract pass; the tick delta is dropped.
            ScreenEvents.afterExtract(screen).register((s, graphics, mouseX, mouseY, tickDelta) ->
                    RucksackPanelEvents.onRender(s, graphics, mouseX, mouseY));
            // Fabric treats `true` as "allow the event through", so these return
            // the negation of whether the panel handled it.
            ScreenMouseEvents.allowMouseClick(screen).register((s, click) ->
                    !RucksackPanelEvents.onClick(s, click.x(), click.y()));
            // Only the vertical scroll amount is forwarded; horizontal scrolling never reaches the
            // panels.
            ScreenMouseEvents.allowMouseScroll(screen).register((s, mouseX, mouseY, hAmount, vAmount) ->
                    !RucksackPanelEvents.onScroll(s, mouseX, mouseY, vAmount));
            // These listeners belong to this screen instance, so a newly opened screen gets fresh
            // ones on its own AFTER_INIT; onClose is told when this one goes away.
            ScreenEvents.remove(screen).register(s -> RucksackPanelEvents.onClose(s));
        });
    }
}
