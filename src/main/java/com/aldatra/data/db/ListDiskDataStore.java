/*
 * Stores one list per query in a DiskDatabase, and every access to the database synchronizes on
 * the database object. One update time is shared by all queries. When it is -1 (unknown),
 * getPreviousTimeForQuery falls back to the database's own time and caches that time if it is
 * positive.
 */
package com.aldatra.data.db;

import android.content.Context;

import java.util.List;

public class ListDiskDataStore<D,Q> extends DataStore<List<D>, Q> {

    private final DiskDatabase<D,Q> diskDatabase;
    /**
     * A single value for every query; -1 means not yet known.
     */
    private long lastUpdateTime = -1;

    public ListDiskDataStore(DiskDatabase<D,Q> diskDatabase, Context context) {
        super(context);
        this.diskDatabase = diskDatabase;
    }

    @Override
    public List<D> query(Q query) {
        synchronized (diskDatabase) {
            return diskDatabase.getItemList(query);
        }
    }

    @Override
    public void storeData(Q query, List<D> data) {
        synchronized (diskDatabase) {
            lastUpdateTime = System.currentTimeMillis();
            // The query is not passed on, so the whole data list goes to updateItemList.
            diskDatabase.updateItemList(data);
        }
    }

    @Override
    public long getPreviousTimeForQuery(Q q) {
        synchronized (diskDatabase) {
            // For example, after a store at time 1000 this returns 1000 without reading the
            // database.
            if (lastUpdateTime>=0) return  lastUpdateTime;
            long time = diskDatabase.getLastUpdateTime();
            if (time > 0) {
                lastUpdateTime = time;
                return lastUpdateTime;
            }
            return -1;
        }
    }

    @Override
    public void hardFlush() {
        synchronized (diskDatabase) {
            lastUpdateTime = -1;
            try {
                // An exception from flush does not propagate, and the time has already been reset
                // to -1.
                diskDatabase.flush();
            } catch (Exception e) {}
        }
    }

    @Override
    public void setNeedsRefresh() {
        // Only the time is reset; rows stay on disk, and the next time lookup reads the database's
        // time again.
        lastUpdateTime = -1;
    }

    @Override
    public void clear(Q q) {
        hardFlush();
    }

    @Override
    public List<D> queryInMemory(Q query) {
        // There is no memory tier, so this always returns null.
        return null;
    }
}
