/*
 * Runs as the Forge mod entry point. The constructor runs common init and platform registrations
 * on the mod bus, registers the COMMON config, and sets up one client-to-server packet on CHANNEL.
 * Both acceptance checks require the other side to report protocol "1", so a peer with another
 * protocol string is refused.
 */
package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.SimplyRucksacks;
import com.caltaro.simplyrucksacks.network.ModNetworking;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("simplyrucksacks")
public final class ForgeMod {
	private static final String PROTOCOL = "1";

	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			SimplyRucksacks.id("main"),
			() -> PROTOCOL,
			PROTOCOL::equals,
			PROTOCOL::equals);

	public ForgeMod(FMLJavaModLoadingContext context) {
		IEventBus modBus = context.getModEventBus();

		SimplyRucksacks.init();
		Platform.registerAll(modBus);

		context.registerConfig(ModConfig.Type.COMMON, ForgeConfig.SPEC);

		// Message index 0 is the only registration, so RucksackActionPayload is the only packet
		// type on this channel.
		CHANNEL.messageBuilder(RucksackActionPayload.class, 0, NetworkDirection.PLAY_TO_SERVER)
				.encoder(RucksackActionPayload::write)
				.decoder(RucksackActionPayload::read)
				.consumerMainThread((payload, network) -> {
					ServerPlayer player = network.get().getSender();
					// consumerMainThread runs this on the server thread. A packet with no sending
					// player is dropped instead of being handed to ModNetworking.
					if (player != null) {
						ModNetworking.handle(player, payload);
					}
				})
				.add();
	}
}
