// Stand-in for NeoForge's PacketDistributor (see README): moves payloads between the two sides through their stream codecs.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Server to client: decodes the payload for the client and runs its clientbound handler there. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        // The player argument is ignored: every payload goes to the local client's player, and its
        // handler runs on the calling thread. NeoForge instead sends the payload over that
        // player's own connection.
        deliver(PayloadRegistrar.clientbound(payload.type().id()), payload, () -> Minecraft.getInstance().player,
                Runnable::run);
        for (CustomPacketPayload other : more) {
            sendToPlayer(player, other);
        }
    }

    /** Client to server: encodes, decodes and runs the serverbound handler for the server copy of the client player. */
    public static void sendToServer(CustomPacketPayload payload) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Player client = Minecraft.getInstance().player;
        if (server == null || client == null) {
            throw new IllegalStateException("Not connected: no server or no client player");
        }
        ServerPlayer serverPlayer = server.getPlayerList().getPlayer(client.getUUID());
        if (serverPlayer == null) {
            throw new IllegalStateException("No server player for " + client.getUUID());
        }
        // Unlike NeoForge, nothing crosses a connection. The payload is encoded, decoded and
        // handled in-process, and main-thread work is queued on the integrated server's executor.
        deliver(PayloadRegistrar.serverbound(payload.type().id()), payload, () -> serverPlayer, server::execute);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<?> registration,
            CustomPacketPayload payload, Supplier<? extends Player> player, Executor mainThread) {
        if (registration == null) {
            throw new IllegalStateException("Payload type not registered for this direction: " + payload.type().id());
        }
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) registration;
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) reg.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILTIN);
        codec.encode(buf, (T) payload);
        T received = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        IPayloadContext context = new Context(player.get(), mainThread);
        if (reg.thread() == HandlerThread.MAIN) {
            mainThread.execute(() -> reg.handler().handle(received, context));
        } else {
            reg.handler().handle(received, context);
        }
    }

    private record Context(Player player, Executor mainThread) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            return CompletableFuture.runAsync(task, mainThread);
        }

        @Override
        public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) {
            return CompletableFuture.supplyAsync(task, mainThread);
        }
    }
}
