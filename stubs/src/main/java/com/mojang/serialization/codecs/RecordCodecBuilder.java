// Stand-in for DataFixerUpper's record codec builder (see README): group(fields...).apply(instance, constructor).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> decoder;
    private final FieldWriter<O> writer;

    /** Writes the fields that belong to O. */
    interface FieldWriter<O> {
        <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out);
    }

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> decoder, FieldWriter<O> writer) {
        this.getter = getter;
        this.decoder = decoder;
        this.writer = writer;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec, new FieldWriter<O>() {
            @Override
            public <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encode(getter.apply(object), ops, out);
            }
        });
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return new MapCodec<O>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                return b.decoder.decode(ops, input);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> out) {
                return b.writer.write(input, ops, out);
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <O, R> RecordCodecBuilder<O, R> combine(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], R> build) {
        MapCodec<R> decoder = new MapCodec<R>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).decoder.decode(ops, input);
                    if (r.isError()) errors.add(r.errorMessage());
                    else values[i] = r.getOrThrow();
                }
                if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                return DataResult.success(build.apply(values));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(R input, DynamicOps<T> ops, Map<String, T> out) {
                // In this stub only the writer encodes a group, while in DataFixerUpper a grouped
                // builder encodes as well as decodes.
                throw new UnsupportedOperationException("group decoder only");
            }
        };
        FieldWriter<O> writer = new FieldWriter<O>() {
            @Override
            public <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                for (RecordCodecBuilder<O, ?> f : fields) {
                    DataResult<Map<String, T>> r = f.writer.write(object, ops, out);
                    // Encoding stops at the first failing field and returns that result, while
                    // DataFixerUpper's builder goes on with the remaining fields and gathers all
                    // their errors.
                    if (r.isError()) return r;
                }
                return DataResult.success(out);
            }
        };
        return new RecordCodecBuilder<>(o -> (R) o, decoder, writer);
    }

    @SuppressWarnings("unchecked")
    private static <X> X c(Object o) {
        return (X) o;
    }

    public static final class Instance<O> {
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(List.of(t1, t2));
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(List.of(t1, t2, t3, t4));
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(List.of(t1, t2, t3, t4, t5));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10) {
            return new P10<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10));
        }
    }

    /** Products of 2..5 and 10 fields; apply builds the record from the decoded values. */
    public record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The Instance argument is ignored here and in the other products, while DataFixerUpper
         * applies the function through it.
         */
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, BiFunction<? super T1, ? super T2, ? extends R> f) {
            return combine(fields, v -> f.apply(c(v[0]), c(v[1])));
        }
    }

    public record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fields) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function3<? super T1, ? super T2, ? super T3, ? extends R> f) {
            return combine(fields, v -> f.apply(c(v[0]), c(v[1]), c(v[2])));
        }
    }

    public record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fields) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> f) {
            return combine(fields, v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3])));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> fields) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function5<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? extends R> f) {
            return combine(fields, v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]), c(v[4])));
        }
    }

    public record P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(List<RecordCodecBuilder<O, ?>> fields) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function10<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? super T7, ? super T8, ? super T9, ? super T10, ? extends R> f) {
            return combine(fields, v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]), c(v[4]), c(v[5]), c(v[6]), c(v[7]), c(v[8]), c(v[9])));
        }
    }
}
