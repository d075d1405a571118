// Stand-in for NeoForge's ModConfigSpec: the entries of a config file with their comments,
// defaults and ranges; it takes their values from a read file, correcting what the spec refuses.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(Builder builder) {
        this.values = List.copyOf(builder.values);
        this.sectionComments = Map.copyOf(builder.sectionComments);
    }

    /** Takes each value from the file; a missing, wrong or out-of-range one is corrected in the
     *  file. Returns whether the file changed and must be written. */
    public boolean correct(CommentedConfig file) {
        boolean changed = false;
        sectionComments.forEach(file::setComment);
        // Keys in the file that no value names are kept, whereas NeoForge's correction removes
        // them.
        for (ConfigValue<?> value : values) {
            Object raw = file.get(value.path);
            Object corrected = value.load(raw);
            if (!corrected.equals(raw)) {
                file.set(value.path, corrected);
                changed = true;
            }
            file.setComment(value.path, value.comment);
        }
        return changed;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new HashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue, min, max);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return new EnumValue<>(this, name, defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(this);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> reader) {
            this.path = new ArrayList<>(builder.path);
            this.path.add(name);
            this.comment = builder.comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
            builder.comment = null;
            builder.values.add(this);
        }

        /**
         * Gives the default before any load, where NeoForge throws until the spec's config is
         * loaded.
         */
        public T get() {
            return value;
        }

        /**
         * Changes only the held value; NeoForge's set writes into the loaded config, from which a
         * save persists it.
         */
        public void set(T value) {
            this.value = value;
        }

        /** Takes the file's value, or the default when it is missing or refused; returns what the file should hold. */
        Object load(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            value = read == null ? defaultValue : read;
            return value instanceof Enum<?> constant ? constant.name() : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    /** A number outside the range is clamped into it. */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue, raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null);
        }
    }

    /** Takes a constant's name in any case. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(Builder builder, String name, E defaultValue) {
            super(builder, name, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equalsIgnoreCase(raw.toString())).findFirst().orElse(null));
        }
    }
}
