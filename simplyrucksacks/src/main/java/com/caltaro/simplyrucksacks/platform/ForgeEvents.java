/*
 * Forwards Forge game-bus events to RucksackServerEvents. Most handlers first narrow the player to
 * ServerPlayer and, where the event can fire on either side, skip the client, so the shared
 * handlers get server objects. Player ticks are forwarded only in the END phase. Container opening
 * is the only event forwarded without a player type or side check.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.event.RucksackServerEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Routes Forge's server-side game events onto the shared handlers. */
@Mod.EventBusSubscriber(modid = "simplyrucksacks")
public final class ForgeEvents {
	private ForgeEvents() {
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		// Passes the old player and its replacement so the handler can carry data over onto the
		// new entity.
		RucksackServerEvents.onPlayerClone(event.getOriginal(), event.getEntity());
	}

	@SubscribeEvent
	public static void onPlayerDrops(LivingDropsEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// The drops list's add method is passed as a callback, so the handler can append item
			// entities to the same list that holds the player's death drops.
			RucksackServerEvents.onPlayerDeath(player, event.getDrops()::add);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
			RucksackServerEvents.onPlayerTick(player);
		}
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		if (!event.getLevel().isClientSide() && event.getEntity() instanceof ServerPlayer player) {
			// The block state is read at the clicked position when the click event fires, and that
			// state is what gets passed on.
			RucksackServerEvents.onLeftClickBlock(player, event.getLevel().getBlockState(event.getPos()));
		}
	}

	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		if (!event.getEntity().level().isClientSide() && event.getEntity() instanceof ServerPlayer player) {
			RucksackServerEvents.onAttackEntity(player, event.getTarget());
		}
	}

	@SubscribeEvent
	public static void onContainerOpen(PlayerContainerEvent.Open event) {
		// No ServerPlayer or side filter here; the handler receives the container and the generic
		// player as given.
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
}
