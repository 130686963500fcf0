// Stand-in of Forge 47 (not the real game): a TOML config spec, read and corrected with NightConfig.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** The file is rewritten (in spec order, with comments) when anything was missing or wrong. */
    @Override
    public void load(Path file) {
        CommentedConfig in = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            Object raw = in.get(v.path);
            Object fixed = raw == null ? v.def : v.fix.apply(raw);
            changed |= fixed != null || !Objects.equals(v.comment, in.getComment(v.path));
            out.set(v.path, fixed != null ? fixed : raw);
            out.setComment(v.path, v.comment);
            v.load(out.get(v.path));
        }
        // Keys the spec does not define are dropped only when something else forces a rewrite;
        // Forge counts such a key as incorrect in itself and removes it.
        if (changed) {
            file.toAbsolutePath().getParent().toFile().mkdirs();
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
        }
    }

    @Override
    public void unload() {
        values.forEach(v -> v.value = null);
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        Object def;
        String comment;
        /** The corrected value for a wrong raw one, null when it is fine. */
        Function<Object, Object> fix;
        private T value;

        /** Numbers become the kind of the default (TOML reads 5 as an Integer, 5.0 as a Double). */
        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            value = (T) (def instanceof Integer ? (Object) ((Number) raw).intValue()
                    : def instanceof Long ? (Object) ((Number) raw).longValue()
                    : def instanceof Double ? (Object) ((Number) raw).doubleValue() : raw);
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class LongValue extends ConfigValue<Long> {}

    public static class DoubleValue extends ConfigValue<Double> {}

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> current = new ArrayList<>();
        String comment;

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v, String name, Object def, String comment, Function<Object, Object> fix) {
            v.path = new ArrayList<>(current);
            v.path.addAll(Arrays.asList(name.split("\\.")));
            v.def = def;
            v.comment = comment;
            v.fix = fix;
            values.add(v);
            this.comment = null;
            return v;
        }

        /** The comment plus Forge's range line. */
        private String range(Object range) {
            return comment == null ? "Range: " + range : comment + "\nRange: " + range;
        }

        /** Like Forge: a number out of the range is clamped to it, a value of the wrong kind falls back to the default. */
        private static Function<Object, Object> range(Number def, Number min, Number max) {
            boolean real = def instanceof Double;
            return raw -> {
                if (!(raw instanceof Number n) || !real && (raw instanceof Double || raw instanceof Float)) return def;
                if (real) return n.doubleValue() < min.doubleValue() ? min : n.doubleValue() > max.doubleValue() ? max : null;
                return n.longValue() < min.longValue() ? min : n.longValue() > max.longValue() ? max : null;
            };
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, comment, raw -> raw instanceof Boolean ? null : defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // Forge also writes "< max" when min is Integer.MIN_VALUE; this builds "min ~ max"
            // then.
            String r = max == Integer.MAX_VALUE ? "> " + min : min + " ~ " + max;
            return add(new IntValue(), path, defaultValue, range(r), range(defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(), path, defaultValue, range(min + " ~ " + max), range(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue, range(min + " ~ " + max), range(defaultValue, min, max));
        }

        /** Like Forge: elements that fail the validator are dropped; the default when none is left or it is no list. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, defaultValue, comment, raw -> {
                if (!(raw instanceof List<?> l)) return defaultValue;
                List<?> kept = l.stream().filter(elementValidator).toList();
                return kept.size() == l.size() ? null : kept.isEmpty() ? defaultValue : kept;
            });
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }
}
