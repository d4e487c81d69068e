/*
 * Gives typed access to a SharedPrefDataStore built from the given context. Each typed store wraps
 * the key and value in a SharedPrefQuery and StoredData pair with matching Type. Each typed load
 * queries, casts the value and turns any exception into a default of false, -1 or "". The named
 * settings (dryland visibility, four rest durations, strength level) are thin wrappers over these
 * helpers with fixed keys. String lists are kept as one JSON string via Gson.
 */
package com.aldatra.data.api;

import android.content.Context;

import com.google.gson.Gson;
import com.aldatra.data.Api;
import com.aldatra.data.db.SharedPrefDataStore;
import com.aldatra.data.db.SharedPrefDataStore.SharedPrefQuery;
import com.aldatra.data.db.SharedPrefDataStore.StoredData;
import com.aldatra.data.entity.Level;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PreferenceApiDefault implements Api.PreferenceApi {

    /**
     * Fixed keys for the named settings; renaming one leaves values saved under the old key
     * unread.
     */
    private static final String KEY_SHOW_DRYLAND = "showDryland";
    private static final String KEY_SWIM_SET_REST = "swimSetRest";
    private static final String KEY_SWIM_GROUP_REST = "swimGroupRest";
    private static final String KEY_STRENGTH_SET_REST = "strengthSetRest";
    private static final String KEY_STRENGTH_GROUP_REST = "strengthGroupRest";
    private static final String KEY_DRYLAND_LEVEL = "dryland_level";

    private final SharedPrefDataStore sharedPrefDataStore;

    public PreferenceApiDefault(Context context) {
        sharedPrefDataStore = new SharedPrefDataStore(context);
    }

    @Override
    public boolean loadStoredBool(String key) {
        try {
            // Any failure, including a failed cast, yields false, so callers cannot tell an unset
            // key from a stored false.
            return (boolean) loadStoredDataLocalBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, key)).value;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int loadStoredInt(String key) {
        try {
            return (int) loadStoredDataLocalBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.INTEGER, key)).value;
        } catch (Exception e) {
            // -1 is the read-failure value that loadStrengthSkill clamps and that the
            // rest-duration getters pass straight through.
            return -1;
        }
    }

    @Override
    public Level loadStrengthSkill() {
        int numEnums = Level.values().length;
        // Clamp to a valid index; loadStoredInt returns -1 when nothing can be read.
        int skillNum = Math.max(0, Math.min(loadStoredInt(KEY_DRYLAND_LEVEL), numEnums - 1));
        // With three Level constants, a stored -1 gives max(0, min(-1, 2)) = 0 and a stored 7
        // gives 2, so the array index is always in range.
        return Level.values()[skillNum];
    }

    @Override
    public void storeStrengthSkill(Level level) {
        // Stored as the ordinal, so reordering the Level constants changes which level an already
        // stored number maps to.
        storeInt(KEY_DRYLAND_LEVEL, level.ordinal());
    }

    @Override
    public String loadStoredString(String key) {
        try {
            return (String) loadStoredDataLocalBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.STRING, key)).value;
        } catch (Exception e) {
            // An empty string stands in for any read failure, so it is indistinguishable from a
            // stored empty string.
            return "";
        }
    }

    @Override
    public void storeBool(String key, boolean value) {
        storeDataBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, key), new StoredData<>(SharedPrefDataStore.Type.BOOLEAN, value));
    }

    @Override
    public void storeStringList(String key, ArrayList<String> value) {
        Gson gson = new Gson();
        // The list becomes one JSON text stored with STRING type, which loadStringList must read
        // back with the same type and key.
        String stringifyArray = gson.toJson(value);
        storeDataBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.STRING, key), new StoredData<>(SharedPrefDataStore.Type.STRING, stringifyArray));
    }

    @Override
    public ArrayList<String> loadStringList(String key) {
        // Unlike the other loads there is no try/catch here, so a failing query or cast propagates
        // to the caller.
        StoredData<String> stringStoredData = (StoredData<String>) loadStoredDataLocalBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.STRING, key));
        if (stringStoredData.value == null) {
            // Nothing stored under the key yields an empty list rather than handing a null value
            // to Gson.
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        // Parsing into the raw ArrayList class gives whatever Gson maps each JSON element to;
        // elements written by storeStringList are JSON strings and come back as Strings.
        return gson.fromJson(stringStoredData.value, ArrayList.class);
    }

    @Override
    public void storeInt(String key, int value) {
        storeDataBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.INTEGER, key), new StoredData<>(SharedPrefDataStore.Type.INTEGER, value));
    }

    @Override
    public void storeString(String key, String value) {
        storeDataBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.STRING, key), new StoredData<>(SharedPrefDataStore.Type.STRING, value));
    }

    @Override
    public Single<StoredData> loadStoredDataBlocking(final SharedPrefQuery query) {
        // fromCallable defers the query until subscription and delivers anything it throws as
        // onError; the thread depends on the subscriber's schedulers.
        return Single.fromCallable(new Callable<StoredData>() {
            @Override
            public StoredData call() throws Exception {
                return sharedPrefDataStore.query(query);
            }
        });
    }

    @Override
    public StoredData loadStoredDataLocalBlocking(SharedPrefQuery query) {
        // Queries immediately on the calling thread, unlike loadStoredDataBlocking.
        return sharedPrefDataStore.query(query);
    }

    @Override
    public void storeDataBlocking(SharedPrefQuery query, StoredData data) {
        sharedPrefDataStore.storeData(query, data);
    }

    @Override
    public void storeShowDryland(boolean show) {
        storeBool(KEY_SHOW_DRYLAND, show);
    }

    @Override
    public boolean loadShowDryland() {
        return loadStoredBool(KEY_SHOW_DRYLAND);
    }

    @Override
    public int loadRestBetweenSwimSets() {
        // Returns -1 when the value is unset or unreadable, as loadStoredInt does; the other rest
        // getters behave the same.
        return loadStoredInt(KEY_SWIM_SET_REST);
    }

    @Override
    public void storeRestBetweenSwimSets(int restSeconds) {
        storeInt(KEY_SWIM_SET_REST, restSeconds);
    }

    @Override
    public int loadRestBetweenSwimSetGroups() {
        return loadStoredInt(KEY_SWIM_GROUP_REST);
    }

    @Override
    public void storeRestBetweenSwimSetGroups(int restSeconds) {
        storeInt(KEY_SWIM_GROUP_REST, restSeconds);
    }

    @Override
    public int loadRestBetweenStrengthSets() {
        return loadStoredInt(KEY_STRENGTH_SET_REST);
    }

    @Override
    public void storeRestBetweenStrengthSets(int restSeconds) {
        storeInt(KEY_STRENGTH_SET_REST, restSeconds);
    }

    @Override
    public int loadRestBetweenStrengthSetGroups() {
        return loadStoredInt(KEY_STRENGTH_GROUP_REST);
    }

    @Override
    public void storeRestBetweenStrengthSetGroups(int restSeconds) {
        storeInt(KEY_STRENGTH_GROUP_REST, restSeconds);
    }
}
