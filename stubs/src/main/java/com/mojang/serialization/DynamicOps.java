// Stand-in for DataFixerUpper's dynamic ops (see README): build and read a tree format (JSON, NBT) for codecs.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> values);

    /** Ordered string-keyed map (stand-in simplification of the map API). */
    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Map<String, T>> getMap(T input);

    /** Re-expresses a value of this format in another one. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    default T emptyMap() {
        return createMap(Map.of());
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default Number getNumberValue(T input, Number defaultValue) {
        return getNumberValue(input).result().orElse(defaultValue);
    }

    /** Converts a list/map/primitive from any format through the four basic shapes. */
    static <T, U> U convert(DynamicOps<T> in, DynamicOps<U> out, T input) {
        var map = in.getMap(input);
        if (map.isSuccess()) {
            Map<String, U> m = new java.util.LinkedHashMap<>();
            map.getOrThrow().forEach((k, v) -> m.put(k, in.convertTo(out, v)));
            return out.createMap(m);
        }
        var list = in.getStream(input);
        if (list.isSuccess()) return out.createList(list.getOrThrow().map(v -> in.convertTo(out, v)).toList().stream());
        var str = in.getStringValue(input);
        if (str.isSuccess()) return out.createString(str.getOrThrow());
        var num = in.getNumberValue(input);
        if (num.isSuccess()) return out.createNumeric(num.getOrThrow());
        var bool = in.getBooleanValue(input);
        if (bool.isSuccess()) return out.createBoolean(bool.getOrThrow());
        return out.empty();
    }
}
