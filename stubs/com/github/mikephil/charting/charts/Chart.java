// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): a view that draws its data.
// Without data it writes its no-data text. animateX/animateXY reveal the data over the given time
// (left to right, and for Y bottom to top); the description is written in the bottom right corner.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private Description description = new Description();
    /**
     * The legend only keeps its settings and is never drawn here, while MPAndroidChart draws it by
     * default.
     */
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    /**
     * No touch handling reads this, so taps never highlight a value here, as they do in
     * MPAndroidChart.
     */
    private boolean touchEnabled = true;
    protected Highlight highlight;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getData() {
        return data;
    }

    /** A new data object drops the current highlight. */
    public void setData(T data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Re-reads the data's range before the next drawing. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, 0);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, durationMillisY);
    }

    private void animate(int xMillis, final int yMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        final int total = Math.max(xMillis, yMillis);
        animator.setDuration(total);
        animator.addUpdateListener(a -> {
            float elapsed = a.getAnimatedFraction() * total;
            phaseX = xMillis <= 0 ? 1f : Math.min(1f, elapsed / xMillis);
            phaseY = yMillis <= 0 ? 1f : Math.min(1f, elapsed / yMillis);
            invalidate();
        });
        phaseX = xMillis <= 0 ? 1f : 0f;
        phaseY = yMillis <= 0 ? 1f : 0f;
        animator.start();
    }

    protected float dp(float value) {
        return Utils.convertDpToPixel(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.range() == null) {
            if (!noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        drawChart(canvas, data);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(4f),
                    getHeight() - getPaddingBottom() - dp(4f), paint);
        }
    }

    /** Draws data that has at least one entry. */
    protected abstract void drawChart(Canvas canvas, T data);
}
