// Stand-in for MPAndroidChart (com.github.mikephil.charting.listener.ChartTouchListener): a touch
// listener for one chart; performHighlight marks a value on it.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener<T extends Chart<?>> implements View.OnTouchListener {

    protected final T mChart;

    public ChartTouchListener(T chart) {
        this.mChart = chart;
    }

    protected void performHighlight(Highlight h, MotionEvent e) {
        // Never removes the mark; MPAndroidChart does when h repeats the last highlight.
        mChart.highlightValue(h);
    }
}
