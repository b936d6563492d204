// Stand-in for the game's registry-aware byte buffer (see README): a friendly buffer that carries the registry access.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    /** A fresh heap buffer over the built-in registries (stand-in convenience). */
    public RegistryFriendlyByteBuf() {
        this(Unpooled.buffer(), RegistryAccess.BUILTIN);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
