/*
 * Called by DiskDatabase: createTables, write, read and clear each act on this table and then
 * recurse into the schema of every nested column, while getLastUpdateTime looks only at this
 * table. A subclass supplies the columns, how to take a field from an item, and how to build an
 * item from a column-to-value map. A nested schema learns its parent only when the parent's
 * columns() first runs, so the parent must be used before any child's table name. Besides the
 * declared columns, every table has row id, parent row id, list position and write time.
 */
package com.aldatra.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps an entity T to one table named after getDatabaseName(). The primary key column, not listed in
 * getDataColumns(), holds getUniqueId(). A nested schema (DATABASE_OBJECT, LIST_DATABASE_OBJECT) gets
 * its own table named after its parent's: its rows belong to one parent row, unless the nested schema
 * can replicate for a different parent, in which case one row per id is shared by every parent that
 * holds it and the parent column lists the ids. SQL NULL never reaches createItem.
 */
public abstract class DatabaseSchemaObject<T, Q> {

    static final String ID = "_id";
    private static final String PARENT = "_parent";
    /**
     * Index within the list the item came from; owned children are read back ordered by it.
     */
    private static final String POSITION = "_position";
    /**
     * Write time in ms; getLastUpdateTime takes its maximum over the table.
     */
    static final String UPDATED = "_updated";

    private DatabaseSchemaObject<?, ?> parent;
    private List<Data> columns;

    /**
     * One declared column; a non-null schema is what marks it nested, since write and read test
     * the schema rather than the type.
     */
    public static class Data {
        public final String name;
        final DataType type;
        final DatabaseSchemaObject<?, ?> schema;

        public Data(String name, DataType type, DatabaseSchemaObject<?, ?> schema) {
            this.name = name;
            this.type = type;
            this.schema = schema;
        }

        public enum DataType {
            STRING, INTEGER, LONG, DOUBLE, DATABASE_OBJECT, LIST_DATABASE_OBJECT, LIST_INTEGER, LIST_STRING
        }
    }

    public abstract List<Data> getDataColumns();

    protected abstract Object getFieldObject(Data data, T item);

    protected abstract T createItem(Map<Data, Object> data);

    protected abstract String getUniqueId(T item);

    protected abstract String getDatabaseName();

    public abstract String getPrimaryKeyColumn();

    /**
     * By default every row of the table, in the order stored.
     */
    protected Query buildQuery(Q query) {
        return new Query.Builder(getFullTableName()).selectAll().build();
    }

    public boolean canReplicateForDifferentParent() {
        return false;
    }

    public String getFullTableName() {
        // For example, a schema named Workout nested under one named Feed gets Feed_Workout; each
        // nesting level adds one more prefix.
        return parent == null ? getDatabaseName() : parent.getFullTableName() + "_" + getDatabaseName();
    }

    /**
     * Caches getDataColumns() on first use and points each nested schema at this one, which gives
     * the child its prefixed table name and, through canReplicateForDifferentParent, decides
     * whether it is owned.
     */
    private List<Data> columns() {
        if (columns == null) {
            columns = getDataColumns();
            for (Data data : columns) {
                if (data.schema != null) data.schema.parent = this;
            }
        }
        return columns;
    }

    private boolean isOwned() {
        return parent != null && !canReplicateForDifferentParent();
    }

    private String table() {
        return "\"" + getFullTableName() + "\"";
    }

    void createTables(SQLiteDatabase db) {
        // Owned tables may hold the same key under different parents, so only shared and top-level
        // tables make the key UNIQUE; that constraint is why write deletes a same-key row before
        // inserting.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table())
                .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PARENT + " INTEGER, "
                        + POSITION + " INTEGER, " + UPDATED + " INTEGER, \"")
                .append(getPrimaryKeyColumn()).append(isOwned() ? "\" TEXT" : "\" TEXT UNIQUE");
        for (Data data : columns()) {
            sql.append(", \"").append(data.name).append("\" ").append(sqlType(data.type));
        }
        db.execSQL(sql.append(")").toString());
        for (Data data : columns()) {
            if (data.schema != null) data.schema.createTables(db);
        }
    }

    /**
     * Nested objects and both list types fall to TEXT: lists hold a JSON array, shared nested
     * columns a JSON array of child ids, and owned nested columns stay NULL.
     */
    private static String sqlType(Data.DataType type) {
        switch (type) {
            case INTEGER:
            case LONG:
                return "INTEGER";
            case DOUBLE:
                return "REAL";
            default:
                return "TEXT";
        }
    }

    /**
     * Stores item (a T) and what it nests; a row with the same id is replaced, unless the row belongs to a
     * parent row, whose rows go with it. Returns the item's id.
     */
    @SuppressWarnings("unchecked")
    String write(SQLiteDatabase db, Object object, Long parentId, int position) {
        T item = (T) object;
        String key = getUniqueId(item);
        // An item without an id skips this delete, so writing it again adds another row instead of
        // replacing one.
        if (!isOwned() && key != null) {
            // Deleting first keeps the UNIQUE key from making insertOrThrow fail, and also removes
            // the rows the old row owned.
            delete(db, "\"" + getPrimaryKeyColumn() + "\" = ?", new String[]{key});
        }
        ContentValues values = new ContentValues();
        values.put(PARENT, parentId);
        values.put(POSITION, position);
        values.put(UPDATED, System.currentTimeMillis());
        values.put("\"" + getPrimaryKeyColumn() + "\"", key);
        Map<Data, List<?>> owned = new LinkedHashMap<>();
        for (Data data : columns()) {
            Object value = getFieldObject(data, item);
            String column = "\"" + data.name + "\"";
            if (value == null) {
                values.putNull(column);
            } else if (data.schema != null) {
                List<?> children = data.type == Data.DataType.DATABASE_OBJECT
                        ? Collections.singletonList(value) : (List<?>) value;
                if (data.schema.isOwned()) {
                    owned.put(data, children);
                } else {
                    // Shared children are written before this row and get no parent; this column
                    // keeps their ids in list order so read can fetch them by id.
                    JSONArray keys = new JSONArray();
                    for (int i = 0; i < children.size(); i++) {
                        keys.put(data.schema.write(db, children.get(i), null, i));
                    }
                    values.put(column, keys.toString());
                }
            } else if (data.type == Data.DataType.INTEGER || data.type == Data.DataType.LONG) {
                values.put(column, ((Number) value).longValue());
            } else if (data.type == Data.DataType.DOUBLE) {
                values.put(column, ((Number) value).doubleValue());
            } else if (data.type == Data.DataType.STRING) {
                values.put(column, value.toString());
            } else {
                values.put(column, new JSONArray((Collection<?>) value).toString());
            }
        }
        // Owned children need this row's id as their PARENT, so they can only be written after the
        // insert; insertOrThrow turns a failed insert into an exception, which lets the caller's
        // transaction roll back.
        long rowId = db.insertOrThrow(table(), null, values);
        for (Map.Entry<Data, List<?>> entry : owned.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                entry.getKey().schema.write(db, entry.getValue().get(i), rowId, i);
            }
        }
        return key;
    }

    /**
     * Deletes the matching rows and the rows they own.
     */
    private void delete(SQLiteDatabase db, String where, String[] args) {
        // Child rows are removed before the matching rows, because their parent ids are looked up
        // from those rows; shared children stay in place.
        for (Data data : columns()) {
            if (data.schema == null || !data.schema.isOwned()) continue;
            try (Cursor cursor = db.query(table(), new String[]{ID}, where, args, null, null, null)) {
                while (cursor.moveToNext()) {
                    data.schema.delete(db, PARENT + " = ?", new String[]{cursor.getString(0)});
                }
            }
        }
        db.delete(table(), where, args);
    }

    void clear(SQLiteDatabase db) {
        db.delete(table(), null, null);
        for (Data data : columns()) {
            if (data.schema != null) data.schema.clear(db);
        }
    }

    long getLastUpdateTime(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("SELECT MAX(" + UPDATED + ") FROM " + table(), null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    List<T> read(SQLiteDatabase db, Query query) {
        return read(db, query.sql, query.args);
    }

    private List<T> read(SQLiteDatabase db, String sql, String[] args) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                items.add(readRow(db, cursor));
            }
        }
        return items;
    }

    private T readRow(SQLiteDatabase db, Cursor cursor) {
        Map<Data, Object> map = new LinkedHashMap<>();
        // The primary key reaches createItem under a Data made here, not one from getDataColumns,
        // and only when it is not NULL.
        String key = cursor.getString(cursor.getColumnIndexOrThrow(getPrimaryKeyColumn()));
        if (key != null) map.put(new Data(getPrimaryKeyColumn(), Data.DataType.STRING, null), key);
        for (Data data : columns()) {
            int index = cursor.getColumnIndexOrThrow(data.name);
            // Must come before the NULL check: write never sets an owned nested column, so it is
            // always NULL here and the children are found by this row's id instead.
            if (data.schema != null && data.schema.isOwned()) {
                String rowId = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                putNested(map, data, data.schema.read(db, "SELECT * FROM " + data.schema.table() + " WHERE "
                        + PARENT + " = ? ORDER BY " + POSITION, new String[]{rowId}));
            } else if (cursor.isNull(index)) {
                continue;
            } else if (data.schema != null) {
                List<Object> children = new ArrayList<>();
                // Each stored id is looked up in the child table; an id with no row adds nothing,
                // so the list can come back shorter than it was written.
                for (Object id : parseList(cursor.getString(index), false)) {
                    children.addAll(data.schema.read(db, "SELECT * FROM " + data.schema.table() + " WHERE \""
                            + data.schema.getPrimaryKeyColumn() + "\" = ?", new String[]{(String) id}));
                }
                putNested(map, data, children);
            } else if (data.type == Data.DataType.STRING) {
                map.put(data, cursor.getString(index));
            } else if (data.type == Data.DataType.INTEGER) {
                // INTEGER columns are read back with getInt although written as long, so they must
                // hold values within int range; LONG uses getLong.
                map.put(data, cursor.getInt(index));
            } else if (data.type == Data.DataType.LONG) {
                map.put(data, cursor.getLong(index));
            } else if (data.type == Data.DataType.DOUBLE) {
                map.put(data, cursor.getDouble(index));
            } else {
                map.put(data, parseList(cursor.getString(index), data.type == Data.DataType.LIST_INTEGER));
            }
        }
        return createItem(map);
    }

    private static void putNested(Map<Data, Object> map, Data data, List<?> children) {
        // A list gets an entry even when empty; a single nested object gets no entry when no child
        // row exists, so createItem sees the same absence as for NULL.
        if (data.type == Data.DataType.LIST_DATABASE_OBJECT) {
            map.put(data, new ArrayList<>(children));
        } else if (!children.isEmpty()) {
            map.put(data, children.get(0));
        }
    }

    /**
     * integers selects getInt for LIST_INTEGER; otherwise every element comes back as a String,
     * which is also how shared child ids are read.
     */
    private static List<Object> parseList(String json, boolean integers) {
        try {
            JSONArray array = new JSONArray(json);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(integers ? (Object) array.getInt(i) : array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalStateException("Not a stored list: " + json, e);
        }
    }
}
