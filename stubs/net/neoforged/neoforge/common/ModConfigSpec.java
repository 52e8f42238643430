// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Function;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values = new HashMap<>();

    /** False for no such key; throws when the value is refused. */
    public boolean set(String key, String text) {
        Optional.ofNullable(values.get(key)).ifPresent(value -> value.set(text));
        return values.containsKey(key);
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * Drops the comment text, whereas NeoForge writes it into the config file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String key, boolean value) { return add(key, new BooleanValue(value)); }

        public DoubleValue defineInRange(String key, double value, double min, double max) { return add(key, new DoubleValue(value, min, max)); }

        private <V extends ConfigValue<?>> V add(String key, V value) {
            spec.values.put(key, value);
            return value;
        }

        public ModConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T> {
        private T value;
        private final Function<String, T> parser;

        ConfigValue(T value, Function<String, T> parser) {
            this.value = value;
            this.parser = parser;
        }

        /**
         * Gives the default at once; NeoForge's get throws until the config is loaded.
         */
        public T get() { return value; }

        void set(String text) { value = parser.apply(text); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value, Boolean::valueOf); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double value, double min, double max) {
            super(value, text -> Optional.of(Double.valueOf(text)).filter(number -> number >= min && number <= max)
                    .orElseThrow(() -> new IllegalArgumentException(text + " is not in the range " + min + " to " + max)));
        }
    }
}
