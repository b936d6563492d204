// Stand-in for NeoForge's ClientPacketDistributor (see README): sends serverbound payloads through their stream codecs.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PacketDistributor.sendToServer(payload);
        for (CustomPacketPayload other : payloads) {
            PacketDistributor.sendToServer(other);
        }
    }
}
