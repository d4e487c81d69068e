/*
 * Two-tier list store that puts a memory map in front of the disk-backed list store. A write first
 * empties both tiers and then writes to both, so each store replaces all earlier data for every
 * query. A read tries memory first. On a miss it reads disk and caches the result. Flush, refresh
 * and clear go to memory first, then disk.
 */
package com.aldatra.data.db;

import android.content.Context;

import java.util.List;

public class IMReplaceDiskDataStore<D,Q> extends ListDiskDataStore<D,Q> {

    private InMemoryDataStore<List<D>, Q> inMemoryDataStore;

    public IMReplaceDiskDataStore(DiskDatabase<D, Q> diskDatabase, Context context) {
        super(diskDatabase, context);
        inMemoryDataStore = new InMemoryDataStore<>(context);
    }

    @Override
    public void storeData(Q query, List<D> data) {
        // This calls this class's override, so memory and disk are both emptied before the new
        // list is written.
        hardFlush();
        inMemoryDataStore.storeData(query, data);
        super.storeData(query, data);
    }

    @Override
    public void hardFlush() {
        inMemoryDataStore.hardFlush();
        super.hardFlush();
    }

    @Override
    public void setNeedsRefresh() {
        inMemoryDataStore.setNeedsRefresh();
        super.setNeedsRefresh();
    }

    @Override
    public void clear(Q q) {
        inMemoryDataStore.clear(q);
        super.clear(q);
    }

    @Override
    public List<D> queryInMemory(Q query) {
        return inMemoryDataStore.query(query);
    }

    @Override
    public List<D> query(Q query) {
        List<D> list = inMemoryDataStore.query(query);
        if (list != null) {
            return list;
        }
        list = super.query(query);
        // A null from disk is stored as null, so the next query misses memory again and rereads
        // disk.
        inMemoryDataStore.storeData(query, list);
        return list;
    }
}
