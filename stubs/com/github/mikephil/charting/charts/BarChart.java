// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): draws each entry as a bar
// centred on its x (0.85 wide), from zero up to its value, with its value text above (or inside
// the top of) the bar and optionally a grey shadow bar for the full height.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends BarLineChartBase<BarData> {

    private static final float BAR_WIDTH = 0.85f;

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    @Override
    protected float xSpace() {
        return BAR_WIDTH / 2f;
    }

    @Override
    protected boolean startAtZero() {
        return true;
    }

    /**
     * This stub never draws the highlight set by highlightValue for bars, while MPAndroidChart's
     * BarChart marks the highlighted bar.
     */
    @Override
    protected void drawSeries(Canvas canvas, BarData data, RectF area) {
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<?> set = data.set(i);
            int shown = (int) Math.ceil(set.getValues().size() * phaseX);
            for (int k = 0; k < shown; k++) {
                Entry e = set.getValues().get(k);
                float left = transformer.pixelX(e.getX() - BAR_WIDTH / 2f);
                float right = transformer.pixelX(e.getX() + BAR_WIDTH / 2f);
                float base = transformer.pixelY(0f);
                float top = transformer.pixelY(e.getY() * phaseY);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, area.top, right, area.bottom, paint);
                }
                paint.setColor(set.getColor(k));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                float textY = drawValueAboveBar ? top - dp(4f) : top + dp(set.getValueTextSize()) + dp(2f);
                drawValue(canvas, set, i, e, (left + right) / 2f, textY);
            }
        }
    }
}
