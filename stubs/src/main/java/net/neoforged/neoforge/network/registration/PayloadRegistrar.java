// Stand-in for NeoForge's PayloadRegistrar (see README): records payload types with their stream codecs and handlers.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.jetbrains.annotations.Nullable;

public class PayloadRegistrar {
    /** One registered payload type and direction. */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, HandlerThread thread) {
    }

    private static final Map<Identifier, Registration<?>> TO_SERVER = new ConcurrentHashMap<>();
    /**
     * Nothing here fills this map, because the stub lacks NeoForge's playToClient and
     * playBidirectional. So clientbound always gives null, and sendToPlayer then throws.
     */
    private static final Map<Identifier, Registration<?>> TO_CLIENT = new ConcurrentHashMap<>();

    private final String version;
    private final HandlerThread thread;

    public PayloadRegistrar(String version) {
        this(version, HandlerThread.MAIN);
    }

    private PayloadRegistrar(String version, HandlerThread thread) {
        this.version = version;
        this.thread = thread;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        put(TO_SERVER, new Registration<>(type, codec, handler, thread));
        return this;
    }

    private static void put(Map<Identifier, Registration<?>> map, Registration<?> registration) {
        if (map.putIfAbsent(registration.type().id(), registration) != null) {
            throw new IllegalStateException("Payload " + registration.type().id() + " registered twice");
        }
    }

    @Nullable
    public static Registration<?> serverbound(Identifier id) {
        return TO_SERVER.get(id);
    }

    @Nullable
    public static Registration<?> clientbound(Identifier id) {
        return TO_CLIENT.get(id);
    }
}
