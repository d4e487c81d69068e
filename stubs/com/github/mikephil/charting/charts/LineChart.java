// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): draws each series as a
// line (straight, or smoothed for the bezier modes), optionally filled down to the bottom of the
// range and dashed, with optional value texts and circles, and marks a highlighted x value with a
// vertical line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return getData();
    }

    @Override
    protected void drawSeries(Canvas canvas, LineData data, RectF area) {
        for (int i = 0; i < data.getDataSets().size(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSets().get(i);
            List<Entry> values = set.getValues();
            int shown = (int) Math.ceil(values.size() * phaseX);
            if (shown == 0) {
                continue;
            }
            Path line = new Path();
            float lastX = 0f;
            float prevX = 0f;
            float prevY = 0f;
            for (int k = 0; k < shown; k++) {
                Entry e = values.get(k);
                float x = transformer.pixelX(e.getX());
                float y = transformer.pixelY(e.getY() * phaseY);
                if (k == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    line.lineTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(x, prevY);
                    line.lineTo(x, y);
                } else {
                    // In cubic mode the tangents here are flat and scaled by the intensity, unlike
                    // the library's CUBIC_BEZIER, which slopes them through the neighbouring
                    // points.
                    float c = (x - prevX) * (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.getCubicIntensity());
                    line.cubicTo(prevX + c, prevY, x - c, y, x, y);
                }
                prevX = x;
                prevY = y;
                lastX = x;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, area.bottom);
                fill.lineTo(transformer.pixelX(values.get(0).getX()), area.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            float[] dash = set.getDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            for (int k = 0; k < shown; k++) {
                Entry e = values.get(k);
                float x = transformer.pixelX(e.getX());
                float y = transformer.pixelY(e.getY() * phaseY);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(k));
                    // Circles are solid here, while the library's default circle has a hole in the
                    // middle.
                    canvas.drawCircle(x, y, dp(4f), paint);
                }
                drawValue(canvas, set, i, e, x, y - dp(5f));
            }
        }
        if (highlight != null) {
            Object picked = data.getDataSetByIndex(highlight.getDataSetIndex());
            if (picked instanceof LineDataSet) {
                LineDataSet set = (LineDataSet) picked;
                if (set.isHighlightEnabled() && set.isDrawHighlightIndicators()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.getHighLightColor());
                    paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
                    float x = transformer.pixelX(highlight.getX());
                    canvas.drawLine(x, area.top, x, area.bottom, paint);
                    if (set.isDrawHorizontalHighlightIndicator()) {
                        float y = transformer.pixelY(highlight.getY());
                        canvas.drawLine(area.left, y, area.right, y, paint);
                    }
                }
            }
        }
    }
}
