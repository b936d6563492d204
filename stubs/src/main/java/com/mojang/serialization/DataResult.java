// Stand-in for DataFixerUpper's data result (see README): a value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * There is no Lifecycle here, unlike the library, whose results carry one beside the value or
 * error.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;
    private final boolean success;

    private DataResult(R value, Supplier<String> message, boolean success) {
        this.value = value;
        this.message = message;
        this.success = success;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null, true);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message, false);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(partial, message, false);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isError() {
        return !success;
    }

    public Optional<R> result() {
        return success ? Optional.ofNullable(value) : Optional.empty();
    }

    /**
     * Gives null on success; the library has no such method and exposes the message only through
     * error(), an Optional of an Error with message().
     */
    public String errorMessage() {
        return success ? null : message.get();
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (!success) throw exception.apply(message.get());
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        if (success) return success(f.apply(value));
        return new DataResult<>(value == null ? null : f.apply(value), message, false);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (success) return f.apply(value);
        if (value == null) return error(message);
        DataResult<T> next = f.apply(value);
        Supplier<String> msg = next.success ? message : () -> message.get() + "; " + next.message.get();
        return new DataResult<>(next.value, msg, false);
    }

    public DataResult<R> mapError(java.util.function.UnaryOperator<String> f) {
        return success ? this : new DataResult<>(value, () -> f.apply(message.get()), false);
    }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        if (success) action.accept(value);
        return this;
    }

    @Override
    public String toString() {
        return success ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message.get() + "'" + (value != null ? ": " + value : "") + "]";
    }
}
