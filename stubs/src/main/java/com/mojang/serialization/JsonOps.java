// Stand-in for DataFixerUpper's JSON ops (see README): Gson JsonElement trees.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> values) {
        JsonObject obj = new JsonObject();
        values.forEach(obj::add);
        return obj;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isNumber()) return DataResult.success(p.getAsNumber());
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
            // A numeric string is read as a BigDecimal in this stub, whereas DataFixerUpper's
            // JsonOps reads strings as numbers only in its compressed mode, and then as an int.
            if (p.isString()) {
                try {
                    return DataResult.success(new java.math.BigDecimal(p.getAsString()));
                } catch (NumberFormatException ignored) {
                    // fall through
                }
            }
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean());
            if (p.isNumber()) return DataResult.success(p.getAsNumber().byteValue() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && (p.isString() || p.isNumber())) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray a) return DataResult.success(a.asList().stream());
        return DataResult.error(() -> "Not a json array: " + input);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        if (input instanceof JsonObject o) {
            Map<String, JsonElement> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue());
            return DataResult.success(m);
        }
        return DataResult.error(() -> "Not a json object: " + input);
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) {
            @SuppressWarnings("unchecked")
            U same = (U) input;
            return same;
        }
        if (input instanceof JsonPrimitive p) {
            if (p.isBoolean()) return outOps.createBoolean(p.getAsBoolean());
            if (p.isNumber()) {
                Number n = p.getAsNumber();
                // Numbers pass through a double here: whole values become int or long, the rest
                // double; DataFixerUpper's JsonOps reads the exact decimal and also picks byte,
                // short or float where the value fits.
                double d = n.doubleValue();
                if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) return outOps.createInt((int) d);
                if (d == Math.rint(d)) return outOps.createLong((long) d);
                return outOps.createDouble(d);
            }
            return outOps.createString(p.getAsString());
        }
        if (input == null || input.isJsonNull()) return outOps.empty();
        return DynamicOps.convert(this, outOps, input);
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
