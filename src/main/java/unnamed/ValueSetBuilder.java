/*
 * A builder collects values in a HashMap, and build wraps that same map in a Values view without
 * copying it. A put after build therefore changes what the built set returns, and every build of
 * one builder shares that map. DEFAULT_VALUES is built from an empty builder, so every read on it
 * gives 0 or null. Values resolves a ValueGetter on every read, not once.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the ValueSets that the ad SDK's bridge passes: values under numeric keys. A key put with
 * a null value is kept; a value put as a ValueSet.ValueGetter is got each time it is read.
 */
public class ValueSetBuilder {

    public static final ValueSet DEFAULT_VALUES = create().build();

    /** A bridge that does nothing: every call returns null. */
    public static final Bridge DEFAULT_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int type, ValueSet values, Class<T> cls) {
            return null;
        }

        @Override
        public ValueSet values() {
            return DEFAULT_VALUES;
        }
    };

    private final Map<Integer, Object> values;

    private ValueSetBuilder(int size) {
        values = new HashMap<>(size);
    }

    public static ValueSetBuilder create() {
        return new ValueSetBuilder(16);
    }

    public static ValueSetBuilder create(int size) {
        return new ValueSetBuilder(size);
    }

    public ValueSetBuilder put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new Values(values);
    }

    private static class Values implements ValueSet {
        private final Map<Integer, Object> values;

        Values(Map<Integer, Object> values) {
            this.values = values;
        }

        private Object value(int key) {
            Object value = values.get(key);
            return value instanceof ValueGetter ? ((ValueGetter<?>) value).get() : value;
        }

        @Override
        public long longValue(int key) {
            Object value = value(key);
            // A missing key and a null value both read as 0, and a non-Number value throws
            // ClassCastException. Example: put(3, 7) reads back as 7L, and put(3, null) reads back
            // as 0.
            return value == null ? 0 : ((Number) value).longValue();
        }

        @Override
        public <T> T objectValue(int key, Class<T> cls) {
            // Returns null for a missing key, and throws ClassCastException when the stored value
            // is not an instance of cls.
            return cls.cast(value(key));
        }
    }
}
