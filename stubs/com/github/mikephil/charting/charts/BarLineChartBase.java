// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase): a chart with an
// x axis and a left and right value axis. It lays out the drawing area, draws the grid lines,
// axis lines and labels the axes ask for, and leaves the series to the subclass. The value range
// is the data's, from the axis minimum when one is set; zoom and pinch are not offered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer transformer = new Transformer();
    /**
     * The grid background is on by default here, while MPAndroidChart's default is off, so only
     * this stub shows the grey area when setDrawGridBackground is never called.
     */
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Both value axes share one range here, so they share one transformer. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The entry whose x is nearest to the touched point's x; null without data. */
    public Entry getEntryByTouchPoint(float x, float y) {
        T data = getData();
        if (data == null) {
            return null;
        }
        // The touch's y is ignored and the first entry at the nearest x wins across all series,
        // whereas the library also weighs y when choosing between series.
        float value = transformer.valueX(x);
        Entry best = null;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : data.set(i).getValues()) {
                if (best == null || Math.abs(e.getX() - value) < Math.abs(best.getX() - value)) {
                    best = e;
                }
            }
        }
        return best;
    }

    /** Extra room at the ends of the x range (bars need half a bar on each side). */
    protected float xSpace() {
        return 0f;
    }

    /** Whether the value range must include zero. */
    protected boolean startAtZero() {
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, T data) {
        float[] r = data.range();
        float xMin = r[0] - xSpace();
        float xMax = r[1] + xSpace();
        float yMin = r[2];
        float yMax = r[3];
        // A minimum set on either axis applies to both, with the left one winning, whereas in the
        // library each axis keeps its own range.
        float min = !Float.isNaN(axisLeft.getAxisMinimum()) ? axisLeft.getAxisMinimum() : axisRight.getAxisMinimum();
        if (!Float.isNaN(min)) {
            yMin = min;
        } else if (startAtZero()) {
            yMin = Math.min(0f, yMin);
        }
        yMax = Math.max(yMax, yMin);
        // Only the top gets a 10 percent margin here, while the library by default also leaves 10
        // percent below the data minimum when no minimum is set.
        yMax += (yMax - yMin) * 0.1f;

        paint.setTextSize(dp(Math.max(axisLeft.getTextSize(), axisRight.getTextSize())));
        float labelWidth = paint.measureText("00000");
        RectF area = new RectF(getPaddingLeft() + dp(4f), getPaddingTop() + dp(8f),
                getWidth() - getPaddingRight() - dp(4f), getHeight() - getPaddingBottom() - dp(4f));
        if (showsOutside(axisLeft)) {
            area.left += labelWidth;
        }
        if (showsOutside(axisRight)) {
            area.right -= labelWidth;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float h = dp(xAxis.getTextSize()) * 1.6f;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                area.bottom -= h;
            } else {
                area.top += h;
            }
        }
        transformer.prepare(area, xMin, xMax, yMin, yMax);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, paint);
        }
        drawYAxis(canvas, axisLeft, area, yMin, yMax);
        drawYAxis(canvas, axisRight, area, yMin, yMax);
        drawXAxis(canvas, area, r[0], r[1]);
        canvas.save();
        canvas.clipRect(area.left, 0, area.right, getHeight());
        drawSeries(canvas, data, area);
        canvas.restore();
    }

    private static boolean showsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF area, float yMin, float yMax) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float x = left ? area.left : area.right;
        paint.setStrokeWidth(dp(1f));
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, area.top, x, area.bottom, paint);
        }
        int count = axis.getLabelCount();
        paint.setTextSize(dp(axis.getTextSize()));
        boolean inside = axis.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        paint.setTextAlign(left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            // Labels always sit at even fractions of the range from yMin to yMax, as forced counts
            // do in the library, which otherwise rounds unforced counts to neat steps.
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float y = transformer.pixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                float offset = dp(3f) * (left == inside ? 1 : -1);
                canvas.drawText(axis.label(value), x + offset, y - dp(2f), paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF area, float first, float last) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? area.bottom : area.top;
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
        // whole numbers when there are few of them (bar positions), else evenly spaced labels
        int steps = (int) (last - first);
        boolean whole = last - first <= 25;
        int count = whole ? steps + 1 : xAxis.getLabelCount();
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float value = whole ? (float) Math.ceil(first) + i : first + (last - first) * i / (count - 1);
            float x = transformer.pixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                float textY = bottom ? y + dp(xAxis.getTextSize()) * 1.3f : y - dp(3f);
                canvas.drawText(xAxis.label(value), x, textY, paint);
            }
        }
    }

    /** Writes an entry's value above it, through the series' formatter. */
    protected void drawValue(Canvas canvas, DataSet<?> set, int setIndex, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        String text = set.getValueFormatter() == null
                ? new java.text.DecimalFormat("#.#").format(e.getY())
                : set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, null);
        if (text == null || text.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, paint);
    }

    /** Draws the series inside the area. */
    protected abstract void drawSeries(Canvas canvas, T data, RectF area);
}
