// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): draws each entry as a
// slice sized by its share of the total, in the series' colours, with a hole in the middle and,
// unless switched off, the value (or its percentage) written on the slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSets().get(0);
        float total = 0f;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getValue());
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - dp(8f);
        if (total <= 0f || size <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < set.getValues().size(); k++) {
            PieEntry e = set.getValues().get(k);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(k));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // Here the slice-text switch hides the values and entry labels are never drawn,
            // whereas in the library it controls the entry labels and values follow only the
            // series' setting.
            if (set.isDrawValuesEnabled() && drawSliceText && sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float r = size * 0.375f;
                float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value, e, 0, null)
                        : new java.text.DecimalFormat("#.#").format(value) + (usePercentValues ? " %" : "");
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + (float) (Math.cos(middle) * r), cy + (float) (Math.sin(middle) * r), paint);
            }
            angle += sweep;
        }
        paint.setColor(holeColor);
        // Only the hole is drawn here, without the library's default half-transparent ring around
        // it.
        canvas.drawCircle(cx, cy, size * 0.25f, paint);
    }
}
