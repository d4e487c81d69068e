// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData): the series a chart shows,
// and their common value range.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    private final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Null for an index out of range. */
    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** Every series of this chart data is a DataSet (the only implementation here). */
    public DataSet<?> set(int index) {
        return (DataSet<?>) dataSets.get(index);
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).setValueTextColor(color);
        }
    }

    /** {xMin, xMax, yMin, yMax} over all series; null when there are no entries. */
    public float[] range() {
        // Computed anew from the entries on every call; MPAndroidChart caches the minimum and
        // maximum when its data changes.
        float[] r = {Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
        for (int i = 0; i < dataSets.size(); i++) {
            DataSet<?> set = set(i);
            if (set.getValues().isEmpty()) {
                continue;
            }
            r[0] = Math.min(r[0], set.getXMin());
            r[1] = Math.max(r[1], set.getXMax());
            r[2] = Math.min(r[2], set.getYMin());
            r[3] = Math.max(r[3], set.getYMax());
        }
        return r[0] > r[1] ? null : r;
    }
}
