/*
 * A disk-backed data store that locks on the DiskDatabase instance for every database access and
 * keeps the last write time in memory. Callers use that time to judge freshness. Flushing or
 * marking for refresh resets it, so the next check falls back to the time the database reports.
 */
package com.aldatra.data.db;

import android.content.Context;

public abstract class DiskDataStore<D, E, Q> extends DataStore<D, Q> {

    private final DiskDatabase<D, Q> diskDatabase;
    /**
     * -1 means the time is not known, and it is refilled from disk on demand.
     */
    private long lastUpdateTime = -1;

    public DiskDataStore(DiskDatabase<D, Q> diskDatabase, Context context) {
        super(context);
        this.diskDatabase = diskDatabase;
    }

    @Override
    public D query(Q query) {
        synchronized (diskDatabase) {
            return diskDatabase.getItem(query);
        }
    }

    @Override
    public void storeData(Q query, D data) {
        synchronized (diskDatabase) {
            // The query is ignored, the item is written as is, and the write time is recorded.
            lastUpdateTime = System.currentTimeMillis();
            diskDatabase.updateItem(data);
        }
    }

    @Override
    public long getPreviousTimeForQuery(Q query) {
        synchronized (diskDatabase) {
            if (lastUpdateTime >= 0) {
                return lastUpdateTime;
            }
            long diskLastUpdate = diskDatabase.getLastUpdateTime();
            // A disk time of 0 or less counts as none, so a disk value of 0 yields -1.
            if (diskLastUpdate > 0) {
                lastUpdateTime = diskLastUpdate;
                return diskLastUpdate;
            }
            return -1;
        }
    }

    @Override
    public void hardFlush() {
        synchronized (diskDatabase) {
            // The cached time is reset before flushing, so it reads as unknown even if the flush
            // throws, and any such exception is swallowed.
            try {
                lastUpdateTime = -1;
                diskDatabase.flush();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void setNeedsRefresh() {
        lastUpdateTime = -1;
    }

    protected abstract E createError(Q query);

    @Override
    public void clear(Q query) {
        // The query is ignored and the whole database is flushed.
        hardFlush();
    }
}
