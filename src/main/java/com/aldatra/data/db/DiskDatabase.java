/*
 * Opens one SQLite file per instance and hands all row work to its schema: reads build the
 * schema's query and map rows to items, writes go through the schema inside one transaction, and
 * flush clears the schema's tables. The timeKnown flag, set by the first write or the first time
 * lookup, makes getLastUpdateTime report the stored time at most once per instance.
 */
package com.aldatra.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQLite database file holding the tables of one schema. A new schema version drops the cached
 * tables and creates them again.
 */
public class DiskDatabase<D, Q> extends SQLiteOpenHelper {

    private final DatabaseSchemaObject<D, Q> schema;
    private boolean timeKnown;

    public DiskDatabase(Context context, String name, int version, DatabaseSchemaObject<D, Q> schema) {
        super(context, name, null, version);
        this.schema = schema;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        schema.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> tables = new ArrayList<>();
        // Every user table in the file is listed from sqlite_master, including ones the current
        // schema no longer declares, so removed or renamed nested tables go too; SQLite's and
        // Android's own tables are skipped.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower version is handled like a higher one: everything is dropped and rebuilt instead
        // of the open failing.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * The first item the schema's query finds, or null.
     */
    public D getItem(Q query) {
        List<D> items = getItemList(query);
        return items.isEmpty() ? null : items.get(0);
    }

    public List<D> getItemList(Q query) {
        return schema.read(getReadableDatabase(), schema.buildQuery(query));
    }

    public void updateItem(D item) {
        List<D> items = new ArrayList<>();
        items.add(item);
        updateItemList(items);
    }

    /**
     * Stores the items in one transaction, replacing rows with the same ids.
     */
    public void updateItemList(List<D> items) {
        // Set before writing, so a time lookup after any write by this instance gives 0 rather
        // than the disk maximum.
        timeKnown = true;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                schema.write(db, items.get(i), null, i);
            }
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful the end rolls back, so an exception from any item
            // leaves none of them stored.
            db.endTransaction();
        }
    }

    /**
     * Time in ms of the latest stored row, 0 when there is none. Only a store's first look after the app
     * starts gets it; the store keeps the time itself, and asks again only once it dropped it to have
     * the next fetch go live (setNeedsRefresh), so then it gets 0.
     */
    public long getLastUpdateTime() {
        if (timeKnown) return 0;
        timeKnown = true;
        return schema.getLastUpdateTime(getReadableDatabase());
    }

    public void flush() {
        schema.clear(getWritableDatabase());
    }
}
