/*
 * Defines the contract a repository relies on for local storage: reads by query (from disk or from
 * memory), writes, per-query timestamps, and ways to drop either freshness or the data itself.
 * Only softFlush has a body, so a subclass that overrides setNeedsRefresh changes softFlush too.
 */
package com.aldatra.data.db;

import android.content.Context;

/**
 * A cache of D per query Q that remembers when each query was last stored, so a repository can tell
 * fresh data from stale.
 */
public abstract class DataStore<D, Q> {

    protected final Context context;

    public DataStore(Context context) {
        this.context = context;
    }

    public abstract D query(Q query);

    public abstract D queryInMemory(Q query);

    public abstract void storeData(Q query, D data);

    /**
     * Time in ms the query was last stored, or -1 when unknown.
     */
    public abstract long getPreviousTimeForQuery(Q query);

    /**
     * Drops the data itself.
     */
    public abstract void hardFlush();

    /**
     * Marks the data stale while keeping it.
     */
    public abstract void setNeedsRefresh();

    public abstract void clear(Q query);

    /**
     * Keeps the data, so it is still the fallback, but the next fetch goes live.
     */
    public void softFlush() {
        setNeedsRefresh();
    }
}
