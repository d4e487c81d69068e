// Stand-in for Google Fit (com.google.android.gms.fitness.data.DataSet): data points of one source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {

    final DataSource dataSource;
    final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    /** Throws for a point of another source. */
    public void add(DataPoint point) {
        if (point.dataSource != dataSource) {
            throw new IllegalArgumentException("data point is from another data source");
        }
        points.add(point);
    }

    /** Whether every point lies within the given interval. */
    public boolean isWithin(long startNanos, long endNanos) {
        for (DataPoint point : points) {
            if (point.startNanos < startNanos || point.endNanos > endNanos) {
                return false;
            }
        }
        return true;
    }
}
