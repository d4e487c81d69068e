/*
 * Typed key-value store over the "app_prefs" SharedPreferences file, with a HashMap cache keyed by
 * preference name. A write hands the value to apply, which commits it asynchronously, and caches
 * the StoredData. A read returns the cached entry if that name was seen before. Otherwise it reads
 * the preference with the type's default ("", false, 0, 0) and caches that. The data's type picks
 * the setter and the query's type picks the getter. Time tracking is not used:
 * getPreviousTimeForQuery returns 0 and setNeedsRefresh does nothing.
 */
package com.aldatra.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefDataStore extends DataStore<SharedPrefDataStore.StoredData, SharedPrefDataStore.SharedPrefQuery> {

    /**
     * Keyed by name alone, so queries with the same name but different types share one entry.
     */
    private final Map<String, StoredData> inMemoryDataMap = new HashMap<>();

    public SharedPrefDataStore(Context context) {
        super(context);
    }

    @Override
    public void storeData(SharedPrefQuery query, StoredData data) {
        SharedPreferences sp = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // The value must match the declared type, or the cast throws ClassCastException.
        switch (data.type) {
            case STRING:
                sp.edit().putString(query.prefName, (String) data.value).apply();
                break;
            case BOOLEAN:
                sp.edit().putBoolean(query.prefName, (Boolean) data.value).apply();
                break;
            case INTEGER:
                sp.edit().putInt(query.prefName, (Integer) data.value).apply();
                break;
            case LONG:
                sp.edit().putLong(query.prefName, (Long) data.value).apply();
                break;
            default:
                break;
        }
        inMemoryDataMap.put(query.prefName, data);
    }

    @Override
    public void hardFlush() {
        // Clears every key in "app_prefs", not only the keys this store wrote.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().clear().apply();
        inMemoryDataMap.clear();
    }

    @Override
    public void setNeedsRefresh() {
    }

    @Override
    public void clear(SharedPrefQuery q) {
        // The query is ignored; the whole file and the cache are wiped.
        hardFlush();
    }

    @Override
    public StoredData query(SharedPrefQuery query) {
        // containsKey also matches a cached null, so that null is returned without reading
        // preferences.
        if (inMemoryDataMap.containsKey(query.prefName)) {
            return inMemoryDataMap.get(query.prefName);
        }
        SharedPreferences sp = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        if (sp == null) return null;
        StoredData data = null;
        switch (query.type) {
            case STRING:
                // An unset key yields a StoredData holding "", not null, so callers must test the
                // value.
                data = new StoredData(Type.STRING, sp.getString(query.prefName, ""));
                break;
            case BOOLEAN:
                data = new StoredData(Type.BOOLEAN, sp.getBoolean(query.prefName, false));
                break;
            case INTEGER:
                data = new StoredData(Type.INTEGER, sp.getInt(query.prefName, 0));
                break;
            case LONG:
                data = new StoredData(Type.LONG, sp.getLong(query.prefName, 0));
                break;
            default:
                break;
        }
        inMemoryDataMap.put(query.prefName, data);
        return data;
    }

    @Override
    public long getPreviousTimeForQuery(SharedPrefQuery q) {
        return 0;
    }

    @Override
    public StoredData queryInMemory(SharedPrefQuery q) {
        // Always null, even when the cache holds the entry.
        return null;
    }

    /**
     * Pairs a value with its Type tag, which tells callers what to cast value to.
     */
    public static class StoredData<T> {
        public final Type type;
        public final T value;

        public StoredData(Type type, T value) {
            this.type = type;
            this.value = value;
        }
    }

    public enum Type {
        BOOLEAN, INTEGER, LONG, STRING
    }

    /**
     * Names the preference key and the type used to read it.
     */
    public static class SharedPrefQuery {
        public final Type type;
        public final String prefName;

        public SharedPrefQuery(Type type, String prefName) {
            this.type = type;
            this.prefName = prefName;
        }
    }
}
