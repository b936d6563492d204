// Stand-in for the game's stream codec (see README): encode/decode a value on a network buffer.
package net.minecraft.network.codec;

import java.util.function.Function;

/**
 * Unlike the game's StreamCodec, this stub offers only of, unit, map and cast, with no composite
 * or dispatch builders.
 */
public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.decode(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.encode(buffer, value);
            }
        };
    }

    /** Writes nothing and always reads the given value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return of((buf, v) -> {
            if (!value.equals(v)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
        }, buf -> value);
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return of((buf, o) -> self.encode(buf, from.apply(o)), buf -> to.apply(self.decode(buf)));
    }

    default <S extends B> StreamCodec<S, V> cast() {
        @SuppressWarnings("unchecked")
        StreamCodec<S, V> c = (StreamCodec<S, V>) this;
        return c;
    }
}
