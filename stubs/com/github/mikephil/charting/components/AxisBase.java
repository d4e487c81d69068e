// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): what an axis draws
// (line, grid lines, labels), how its labels are written and where it starts.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum = Float.NaN;
    private int labelCount = 6;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** Null means plain numbers. */
    public IAxisValueFormatter getValueFormatter() {
        // This stub returns null until a formatter is set, while the library's getter supplies its
        // default formatter instead.
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** NaN while the minimum follows the data. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The count is kept between 2 and 25; forcing is not needed by this stand-in's even spacing. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** The label for a value: the formatter's text, else the number with up to two decimals. */
    public String label(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new java.text.DecimalFormat("#.##").format(value);
    }
}
