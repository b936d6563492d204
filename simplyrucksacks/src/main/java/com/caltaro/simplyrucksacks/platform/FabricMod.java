package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.event.RucksackServerEvents;
import com.caltaro.simplyrucksacks.network.ModNetworking;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;

/**
 * Server-/common-side mod wiring on Fabric's API.
 *
 * <p>Logic isn't duplicated: each Fabric event calls the shared {@link
 * com.caltaro.simplyrucksacks.event.RucksackServerEvents} handler.
 * Client-side wiring (screens, renderers, key mappings, client commands,
 * client setup) lives in {@link FabricClient}.</p>
 */
public final class FabricMod implements ModInitializer {
    @Override
    public void onInitialize() {
        // Load the config before any handler reads it.
        FabricConfig.load();
        // Runs after the config is loaded, so shared init already sees the user's values.
        SimplyRucksacks.init();

        // ----- networking: register the c2s payload and route it -----
        PayloadTypeRegistry.serverboundPlay().register(RucksackActionPayload.TYPE, RucksackActionPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(RucksackActionPayload.TYPE, (payload, ctx) ->
                ModNetworking.handle(ctx.player(), payload));

        // ----- respawn / dimension copy -----
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) ->
                RucksackServerEvents.onPlayerClone(oldPlayer, newPlayer));

        // ----- per-player server tick -----
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Every online player is ticked once, at the end of each server tick.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                RucksackServerEvents.onPlayerTick(player);
            }
        });

        // ----- left-click on a block -----
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            // Fabric fires attack callbacks on the client too, so the handler runs only
            // server-side.
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                RucksackServerEvents.onLeftClickBlock(serverPlayer, level.getBlockState(pos));
            }
            // PASS lets vanilla and other listeners carry on, so this hook never cancels the
            // attack.
            return InteractionResult.PASS;
        });

        // ----- attacking an entity -----
        AttackEntityCallback.EVENT.register((player, level, hand, target, hit) -> {
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                RucksackServerEvents.onAttackEntity(serverPlayer, target);
            }
            return InteractionResult.PASS;
        });

        // ----- login / logout -----
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                RucksackServerEvents.onLogin(handler.getPlayer()));
        // Pairs with JOIN, so each logged-in player gets a matching logout call.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                RucksackServerEvents.onLogout(handler.getPlayer()));
    }
}
