// Stand-in for Google Fit (com.google.android.gms.fitness.data.DataPoint): the values of one data
// type over a time interval.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    final DataSource dataSource;
    final Map<Field, Value> values = new LinkedHashMap<>();
    long startNanos;
    long endNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field field : dataSource.dataType.fields) {
            values.put(field, new Value());
        }
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startNanos = timeUnit.toNanos(startTime);
        endNanos = timeUnit.toNanos(endTime);
        return this;
    }

    /** Throws for a field that the point's data type does not have. */
    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field + " is not a field of " + dataSource.dataType);
        }
        return value;
    }
}
