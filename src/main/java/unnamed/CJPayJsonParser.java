/*
 * Maps JSON to beans and back by reflection over public instance fields. parseJson creates the
 * bean with its no-arg constructor and fills each field named by a key through read. read converts
 * the value and recurses into lists, maps and nested beans. toJson walks the fields the other way
 * through write. A value that cannot be converted does not stop either pass: parseJson leaves the
 * field alone or sets it to null, and toJson drops the field.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a bean's public fields from the JSON keys of the same names, and writes them back. Fields
 * may be strings, numbers, booleans, JSON values, lists, maps or other beans; a key that is absent
 * leaves the field's default.
 */
public class CJPayJsonParser {

    /** Null for empty text or text that is not a JSON object. */
    public static <T> T parseJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed text ends up as null rather than an exception.
            return parseJson(new JSONObject(json), type);
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T> T parseJson(JSONObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            // Needs a no-arg constructor that can be called from here. If it is missing,
            // inaccessible or throws, the ReflectiveOperationException makes the whole result
            // null.
            T bean = type.getDeclaredConstructor().newInstance();
            // getFields also returns public fields inherited from superclasses.
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !json.has(field.getName())) {
                    continue;
                }
                Object value = read(json.opt(field.getName()), field.getType(), field.getGenericType());
                // A null result, from JSON null or an unconvertible value, clears an object field
                // but leaves a primitive at its default. For example, {"count":"abc"} leaves int
                // count at 0, while {"name":null} sets name to null.
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(bean, value);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object read(Object raw, Class<?> type, Type generic) throws ReflectiveOperationException {
        // org.json marks a JSON null with the JSONObject.NULL sentinel, not a Java null.
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value becomes its text, so 5 becomes "5" and a nested object becomes its
            // JSON string.
            return raw.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            // Non-Boolean values go through parseBoolean, so only "true" in any case gives true;
            // "1" and 1 both give false.
            return raw instanceof Boolean ? raw : Boolean.parseBoolean(raw.toString());
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            Number number;
            try {
                // Text is parsed as a double, so "12.7" in an int field becomes 12, because
                // intValue truncates. Non-numeric text gives null.
                number = raw instanceof Number ? (Number) raw : Double.valueOf(raw.toString());
            } catch (NumberFormatException e) {
                return null;
            }
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            return number.doubleValue();
        }
        // A value already of the field's type, such as a JSONArray for a JSONArray field, is kept
        // as it is.
        if (type.isInstance(raw)) {
            return raw;
        }
        // Without type arguments, elements and map values are read as Object. That check accepts
        // anything, so they stay raw JSON values.
        Type[] args = generic instanceof ParameterizedType
                ? ((ParameterizedType) generic).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (List.class.isAssignableFrom(type) && raw instanceof JSONArray) {
            JSONArray array = (JSONArray) raw;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is converted to the declared element type, so [1, 2] in a
                // List<Long> gives 1L and 2L.
                list.add(read(array.opt(i), rawClass(args[0]), args[0]));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type) && raw instanceof JSONObject) {
            JSONObject object = (JSONObject) raw;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, read(object.opt(key), rawClass(args[1]), args[1]));
            }
            return map;
        }
        // A JSON object fills a nested bean of the field's type. Anything else, such as an array
        // for a bean field, gives null.
        return raw instanceof JSONObject ? parseJson((JSONObject) raw, type) : null;
    }

    /**
     * Reduces a type argument to its class: List<String> gives List, and a wildcard or type
     * variable gives Object.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    /** The bean's non-null public fields as JSON; null for a null bean. */
    public static JSONObject toJson(Object bean) {
        if (bean == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Field field : bean.getClass().getFields()) {
            // Unlike parseJson, final fields are written out, so a bean with final fields does not
            // round-trip exactly.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = write(field.get(bean));
                // Null fields are omitted, so parsing the JSON back leaves them at their defaults.
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (IllegalAccessException | JSONException ignore) {
            }
        }
        return json;
    }

    private static Object write(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(write(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Keys become text through String.valueOf, so a key of 1 becomes "1".
                    object.put(String.valueOf(entry.getKey()), write(entry.getValue()));
                } catch (JSONException ignore) {
                }
            }
            return object;
        }
        // Any other object becomes a nested JSON object of its public fields.
        return toJson(value);
    }
}
