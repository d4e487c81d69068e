/*
 * Builds a parameterised SELECT over one table and keeps the SQL and its arguments together for
 * DatabaseSchemaObject to run.
 */
package com.aldatra.data.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT on one table; values are bound as parameters.
 */
public class Query {

    final String sql;
    final String[] args;

    private Query(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    public static class Builder {
        private final String table;
        private String columns = "*";
        private final List<String> where = new ArrayList<>();
        private final List<String> args = new ArrayList<>();

        public Builder(String table) {
            this.table = table;
        }

        public Builder selectAll() {
            columns = "*";
            return this;
        }

        /**
         * Conditions are ANDed in the order added, and each ? lines up with its value in args.
         */
        public Builder whereEquals(String column, String value) {
            where.add("\"" + column + "\" = ?");
            args.add(value);
            return this;
        }

        public Query build() {
            String sql = "SELECT " + columns + " FROM \"" + table + "\"";
            if (!where.isEmpty()) {
                sql += " WHERE " + String.join(" AND ", where);
            }
            // Always ordered by row id, so rows come in insertion order; for example a Builder on
            // Feed with whereEquals("type", "x") gives SELECT * FROM "Feed" WHERE "type" = ? ORDER
            // BY _id with args x.
            return new Query(sql + " ORDER BY _id", args.toArray(new String[0]));
        }
    }
}
