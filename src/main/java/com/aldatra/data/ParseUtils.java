/*
 * Static typed reads go through the private value helper, which consults a field only when the
 * object has it. A put helper skips nulls. Each reader tests the value's runtime kind and
 * otherwise returns its own fallback: null, a default, false, now, or a new list.
 */
package com.aldatra.data;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes ParseObject fields without throwing: a missing field, or one of another type,
 * gives the default.
 */
public class ParseUtils {

    /**
     * A String field, or for a pointer field the object id it points to; else null.
     */
    public static String getString(ParseObject obj, String key) {
        Object value = value(obj, key);
        if (value instanceof ParseObject) {
            // Only the id is read, which a pointer holds even when its data is not fetched.
            return ((ParseObject) value).getObjectId();
        }
        return value instanceof String ? (String) value : null;
    }

    public static int getInt(ParseObject obj, String key, int defaultValue) {
        Object value = value(obj, key);
        // Any Number counts, so a stored 2.7 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static double getDouble(ParseObject obj, String key, double defaultValue) {
        Object value = value(obj, key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public static boolean getBoolean(ParseObject obj, String key) {
        // Missing, null or non-Boolean values read as false.
        return Boolean.TRUE.equals(value(obj, key));
    }

    /**
     * The date field, or now when there is none (as the cloud transformers default a missing
     * date; UserSchema stores a user's date of birth without a null check).
     */
    public static Date getDate(ParseObject obj, String key) {
        Object value = value(obj, key);
        // Each call makes a new Date, so two reads of a missing field can differ.
        return value instanceof Date ? (Date) value : new Date();
    }

    /**
     * The list field, or an empty list when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(ParseObject obj, String key) {
        Object value = value(obj, key);
        // The new list is not put into the object; adding to it leaves the field unchanged.
        return value instanceof List ? (List<T>) value : new ArrayList<T>();
    }

    /**
     * Only fields the object holds are read: get() throws for a pointer whose data is not fetched.
     */
    private static Object value(ParseObject obj, String key) {
        return obj.has(key) ? obj.get(key) : null;
    }

    /**
     * A null value is left out: ParseObject.put takes no nulls.
     */
    public static void put(ParseObject obj, String key, Object value) {
        if (value != null) {
            // When value is null nothing is written, so any earlier value of the field stays.
            obj.put(key, value);
        }
    }
}
