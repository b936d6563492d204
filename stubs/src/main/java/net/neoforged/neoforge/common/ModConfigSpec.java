// Stand-in for NeoForge's ModConfigSpec (see README): typed values read from and written to a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        this.values.forEach(v -> v.spec = this);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public synchronized void load(Path file) {
        this.file = file;
        CommentedConfig config = Files.exists(file)
                ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING)
                : TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            value.readFrom(config.get(value.path));
        }
        loaded = true;
        save();
    }

    /** Writes the current values (with their comments) back to the file. */
    public synchronized void save() {
        if (file == null) {
            return;
        }
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            out.set(value.path, value.get());
            if (value.comment != null) {
                out.setComment(value.path, value.comment);
            }
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private List<String> path(String name) {
            return Arrays.asList(name.split("\\."));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        private void range(Object min, Object max) {
            String line = "Range: " + min + " ~ " + max;
            comment = comment == null ? line : comment + "\n" + line;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            range(min, max);
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Function<Object, T> validator;
        String comment;
        ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Function<Object, T> validator) {
            this.path = List.copyOf(path);
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        void readFrom(Object raw) {
            T parsed = raw == null ? null : validator.apply(raw);
            value = parsed == null ? getDefault() : parsed;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        /** The loaded value; the default while the spec has not been loaded. */
        @Override
        public T get() {
            // This differs from NeoForge, whose ConfigValue.get fails with an exception before the
            // config is loaded; here an unloaded value quietly yields its default.
            return value == null ? getDefault() : value;
        }

        public void set(T newValue) {
            T checked = newValue == null ? null : validator.apply(newValue);
            value = checked == null ? getDefault() : checked;
        }

        public void save() {
            if (spec != null) {
                spec.save();
            }
        }
    }

    private static <N extends Comparable<N>> Function<Object, N> ranged(
            Function<Number, N> convert, Predicate<Number> exact, N min, N max) {
        return raw -> {
            if (!(raw instanceof Number number) || !exact.test(number)) {
                return null;
            }
            // A number outside the range is corrected to the nearer end; only a wrong type gives the default.
            N n = convert.apply(number);
            return n.compareTo(min) < 0 ? min : n.compareTo(max) > 0 ? max : n;
        };
    }

    private static boolean integral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, () -> defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, ranged(n -> (int) Math.max(Integer.MIN_VALUE,
                    Math.min(Integer.MAX_VALUE, n.longValue())), ModConfigSpec::integral, min, max));
        }
    }
}
