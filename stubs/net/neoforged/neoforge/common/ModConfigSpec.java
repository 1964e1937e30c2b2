// Stand-in for NeoForge's ModConfigSpec: boolean values, read from TOML.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public final class ModConfigSpec {
    private final List<BooleanValue> values = new ArrayList<>();

    /** Sets each value that the parsed file holds; the others keep theirs. */
    public void load(UnmodifiableConfig file) {
        for (BooleanValue value : values) {
            if (file.get(value.key) instanceof Boolean b) value.set(b);
        }
    }

    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /** Comments annotate a written config file; none is written here. */
        public Builder comment(String... lines) { return this; }

        public BooleanValue define(String key, boolean defaultValue) {
            BooleanValue value = new BooleanValue(key, defaultValue);
            spec.values.add(value);
            return value;
        }

        public ModConfigSpec build() { return spec; }
    }

    public static final class BooleanValue {
        private final String key;
        private volatile boolean value;

        private BooleanValue(String key, boolean value) {
            this.key = key;
            this.value = value;
        }

        public boolean get() { return value; }

        public void set(boolean value) { this.value = value; }
    }
}
