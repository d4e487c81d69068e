/*
 * Holds query results in a HashMap keyed by query, plus a second map of store times in epoch
 * millis that getPreviousTimeForQuery reads back, giving -1 when nothing was stored or after a
 * refresh. setNeedsRefresh drops only the times, so query still returns cached data. hardFlush and
 * clear drop both maps.
 */
package com.aldatra.data.db;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InMemoryDataStore<D, Q> extends DataStore<D, Q> {

    private Map<Q, D> dataMap = new HashMap<>();
    private Map<Q, Long> lastUpdateMap = new HashMap<>();

    public InMemoryDataStore(Context context) {
        super(context);
    }

    @Override
    public void storeData(Q query, D data) {
        dataMap.put(query, data);
        lastUpdateMap.put(query, new Date().getTime());
    }

    @Override
    public long getPreviousTimeForQuery(Q q) {
        Long time = lastUpdateMap.get(q);
        if (time == null) return -1;
        return time;
    }

    @Override
    public void hardFlush() {
        lastUpdateMap.clear();
        dataMap.clear();
    }

    @Override
    public void setNeedsRefresh() {
        lastUpdateMap.clear();
    }

    @Override
    public void clear(Q q) {
        // The argument is ignored: every query's data and time are removed.
        hardFlush();
    }

    @Override
    public D query(Q query) {
        return dataMap.get(query);
    }

    @Override
    public D queryInMemory(Q q) {
        return dataMap.get(q);
    }
}
