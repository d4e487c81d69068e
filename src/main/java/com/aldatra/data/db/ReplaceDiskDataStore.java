/*
 * Disk list store whose writes flush the whole database first, so each store replaces everything
 * held for any query.
 */
package com.aldatra.data.db;

import android.content.Context;

import java.util.List;

public class ReplaceDiskDataStore<D,Q> extends ListDiskDataStore<D,Q> {

    public ReplaceDiskDataStore(DiskDatabase<D,Q> diskDatabase, Context context) {
        super(diskDatabase, context);
    }

    @Override
    public void storeData(Q query, List<D> data) {
        hardFlush();
        super.storeData(query, data);
    }
}
