// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): the area of a chart
// that its data is drawn in, in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF content = new RectF();

    public RectF getContentRect() {
        return content;
    }
}
