// Stand-in for the game's data component type (see README): a registered key with a save codec and a network codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import org.jetbrains.annotations.Nullable;

public final class DataComponentType<T> {
    @Nullable
    private final Codec<T> codec;
    @Nullable
    private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

    private DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @Nullable
    public Codec<T> codec() {
        return codec;
    }

    /** The network codec; null for components that are not synchronized. */
    @Nullable
    public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
        return streamCodec;
    }

    @Override
    public String toString() {
        Object id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
        return id != null ? id.toString() : "DataComponentType@" + Integer.toHexString(hashCode());
    }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        /** Rebinds the builder's type to the codec's, so DataComponentType.builder().persistent(codec) needs no witness. */
        @SuppressWarnings("unchecked")
        public <U> Builder<U> persistent(Codec<U> codec) {
            Builder<U> b = (Builder<U>) this;
            b.codec = codec;
            return b;
        }

        @SuppressWarnings("unchecked")
        public <U> Builder<U> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, U> streamCodec) {
            Builder<U> b = (Builder<U>) this;
            b.streamCodec = streamCodec;
            return b;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec, streamCodec);
        }
    }
}
