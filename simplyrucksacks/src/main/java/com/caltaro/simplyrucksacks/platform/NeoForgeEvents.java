/*
 * Forwards NeoForge's common-side events to the pack's shared handlers. The mod-bus half registers
 * the serverbound action payload, which is how client key presses reach ModNetworking. The
 * game-bus half forwards player clone, death drops, ticks, block and entity left-clicks, container
 * opening, login and logout to RucksackServerEvents, and lets QuiverSupport supply bow ammo.
 * Drops, ticks, clicks, attacks, login and logout go on only for a ServerPlayer. Clone, container
 * opening and projectile lookup pass on whatever player the event carries.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.event.RucksackServerEvents;
import com.caltaro.simplyrucksacks.network.ModNetworking;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;
import com.caltaro.simplyrucksacks.server.QuiverSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Routes NeoForge's common events onto the shared handlers, split onto the buses they belong to. */
public final class NeoForgeEvents {
    private NeoForgeEvents() {
    }

    @EventBusSubscriber(modid = "simplyrucksacks", bus = EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        private ModBus() {
        }

        /** The action payload is serverbound only; its handler runs on the server's main thread. */
        @SubscribeEvent
        public static void registerPayloads(RegisterPayloadHandlersEvent event) {
            // Client and server must register the same version string, "1", for the payload
            // channel to match. The cast holds because a playToServer handler only receives
            // packets sent by players connected to the server.
            event.registrar("1").playToServer(RucksackActionPayload.TYPE, RucksackActionPayload.STREAM_CODEC,
                    (payload, context) -> ModNetworking.handle((ServerPlayer) context.player(), payload));
        }
    }

    @EventBusSubscriber(modid = "simplyrucksacks")
    public static final class Game {
        private Game() {
        }

        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            // The handler gets the player being replaced first and the new player entity second.
            RucksackServerEvents.onPlayerClone(event.getOriginal(), event.getEntity());
        }

        @SubscribeEvent
        public static void onPlayerDrops(LivingDropsEvent event) {
            // The pack joins the drop list, so it drops with the other items.
            if (event.getEntity() instanceof ServerPlayer player) {
                // Only server players qualify, so other dying mobs keep their drops untouched; the
                // drop list's add method is the sink the handler fills.
                RucksackServerEvents.onPlayerDeath(player, event.getDrops()::add);
            }
        }

        @SubscribeEvent
        public static void onPlayerTick(PlayerTickEvent.Post event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Post runs after the player's own tick work for that tick, and client-side
                // players are ignored.
                RucksackServerEvents.onPlayerTick(player);
            }
        }

        @SubscribeEvent
        public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
            // The event fires on both sides; only the server's firing is handled.
            if (!event.getLevel().isClientSide() && event.getEntity() instanceof ServerPlayer player) {
                // The block state is read at the clicked position as the click arrives, before any
                // breaking changes it.
                RucksackServerEvents.onLeftClickBlock(player, event.getLevel().getBlockState(event.getPos()));
            }
        }

        @SubscribeEvent
        public static void onAttackEntity(AttackEntityEvent event) {
            // As with block clicks, only the server-side firing goes through, and the attacked
            // entity is passed on as the event gives it.
            if (!event.getEntity().level().isClientSide() && event.getEntity() instanceof ServerPlayer player) {
                RucksackServerEvents.onAttackEntity(player, event.getTarget());
            }
        }

        @SubscribeEvent
        public static void onContainerOpen(PlayerContainerEvent.Open event) {
            // No side or type filter here: the container and the player go through as the event
            // gives them.
            RucksackServerEvents.onContainerOpen(event.getContainer(), event.getEntity());
        }

        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                RucksackServerEvents.onLogin(player);
            }
        }

        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                RucksackServerEvents.onLogout(player);
            }
        }

        /** The quiver feeds a weapon only when the inventory found no ammo of its own. */
        @SubscribeEvent
        public static void onGetProjectile(LivingGetProjectileEvent event) {
            // An empty stack means the vanilla search found nothing, so any arrows the player
            // carries are never replaced by quiver ammo.
            if (event.getProjectileItemStack().isEmpty() && event.getEntity() instanceof Player player) {
                event.setProjectileItemStack(QuiverSupport.findAmmo(player, event.getProjectileWeaponItemStack()));
            }
        }
    }
}
