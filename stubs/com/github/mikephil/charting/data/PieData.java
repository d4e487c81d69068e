// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieData).
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * Takes only a PieDataSet, whereas MPAndroidChart's PieData takes any IPieDataSet.
 */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new java.util.ArrayList<>(Collections.singletonList(dataSet)));
    }
}
