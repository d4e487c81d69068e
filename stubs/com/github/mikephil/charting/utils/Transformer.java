// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Transformer): turns values of a chart
// into pixel positions in its drawing area, for the value range the chart shows.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final RectF content = new RectF();
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    /** Set by the chart each time it lays out its data. */
    public void prepare(RectF area, float xMin, float xMax, float yMin, float yMax) {
        content.set(area);
        this.xMin = xMin;
        this.xRange = xMax > xMin ? xMax - xMin : 1f;
        this.yMin = yMin;
        this.yRange = yMax > yMin ? yMax - yMin : 1f;
    }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(pixelX(x), pixelY(y));
    }

    public float pixelX(float x) {
        return content.left + (x - xMin) / xRange * content.width();
    }

    public float pixelY(float y) {
        return content.bottom - (y - yMin) / yRange * content.height();
    }

    public float valueX(float pixelX) {
        return xMin + (pixelX - content.left) / Math.max(1f, content.width()) * xRange;
    }
}
