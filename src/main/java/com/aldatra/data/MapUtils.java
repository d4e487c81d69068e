/*
 * Static readers for Map<?, ?> results. safeGet decides by the default's runtime class and
 * converts numbers through convertNumber. safeGetNumber and safeGetList only test the value's kind
 * and never convert or copy.
 */
package com.aldatra.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Safe reads from the loosely typed maps that cloud functions return: a missing key, a null value
 * or a value of the wrong kind gives the default instead of an exception.
 */
public class MapUtils {

    /**
     * The value under key when it fits the default's type, else the default. Numbers are converted
     * to the default's number class (a 25.0 read with default 0 gives 25). A list or map of another
     * class is copied into an ArrayList or HashMap when the default is one. With a null default any
     * non-null value is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T safeGet(Map<?, ?> map, String key, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isInstance checks the exact runtime class, so a Double value with an Integer default
        // goes on to conversion rather than being returned.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        if (defaultValue instanceof Number && value instanceof Number) {
            // Narrowing truncates: 25.9 with an Integer default gives 25, and a long beyond int
            // range wraps.
            return (T) convertNumber((Number) value, (Number) defaultValue);
        }
        if (defaultValue instanceof List && value instanceof List) {
            // Elements are not checked; when the default is another List class, the value itself
            // is returned, uncopied.
            return (T) (defaultValue instanceof ArrayList ? new ArrayList<>((List<?>) value) : value);
        }
        if (defaultValue instanceof Map && value instanceof Map) {
            return (T) (defaultValue instanceof HashMap ? new HashMap<>((Map<?, ?>) value) : value);
        }
        // Any other mismatch, such as a String value with an Integer default, yields the default.
        return defaultValue;
    }

    /**
     * The same read as the generic form. This overload lets a {@code new HashMap<>()} or null
     * default take its type from where the result goes, a cast included.
     */
    @SuppressWarnings("unchecked")
    public static <T> T safeGet(Map<?, ?> map, String key, HashMap<String, Object> defaultValue) {
        // The Object cast makes Java pick the generic overload; without it this method would call
        // itself forever.
        return (T) safeGet(map, key, (Object) defaultValue);
    }

    public static Number safeGetNumber(Map<?, ?> map, String key, Number defaultValue) {
        Object value = map == null ? null : map.get(key);
        // Unlike safeGet, the number's own class is kept: a Long stays a Long whatever the
        // default.
        return value instanceof Number ? (Number) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> safeGetList(Map<?, ?> map, String key, List<T> defaultValue) {
        Object value = map == null ? null : map.get(key);
        // The cast is unchecked, so a wrong element type only fails where an element is used.
        return value instanceof List ? (List<T>) value : defaultValue;
    }

    private static Number convertNumber(Number value, Number like) {
        if (like instanceof Integer) {
            return value.intValue();
        } else if (like instanceof Long) {
            return value.longValue();
        } else if (like instanceof Float) {
            return value.floatValue();
        } else if (like instanceof Short) {
            return value.shortValue();
        } else if (like instanceof Byte) {
            return value.byteValue();
        }
        // Double defaults, and any Number class not listed above, such as BigDecimal, get a
        // double.
        return value.doubleValue();
    }
}
