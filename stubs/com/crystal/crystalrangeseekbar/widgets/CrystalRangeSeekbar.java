// Stand-in for crystalrangeseekbar (com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar):
// a bar with two thumbs choosing a range between the layout's app:min_value and app:max_value
// (0 and 100 when not given). Start values take effect on apply(). Dragging moves the nearer
// thumb; the listener hears the selection when it is set and after every change.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    /**
     * Fixed from the layout at construction; the library also offers setMinValue and setMaxValue,
     * which this stub lacks.
     */
    private final float minValue;
    private final float maxValue;
    private float startMin;
    private float startMax;
    private float selectedMin;
    private float selectedMax;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only app:min_value and app:max_value, ignoring the library's other attributes such
        // as app:steps and app:gap.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
        minValue = a.getFloat(R.styleable.CrystalRangeSeekbar_min_value, 0f);
        maxValue = Math.max(minValue, a.getFloat(R.styleable.CrystalRangeSeekbar_max_value, 100f));
        a.recycle();
        startMin = selectedMin = minValue;
        startMax = selectedMax = maxValue;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        startMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        startMax = value;
        return this;
    }

    /** Takes the start values, kept inside the range and in order. */
    public void apply() {
        selectedMin = clamp(Math.min(startMin, startMax));
        selectedMax = clamp(Math.max(startMin, startMax));
        changed();
    }

    public Number getSelectedMinValue() {
        // Always an Integer rounded to the nearest whole number; the library shapes the value by
        // its app:data_type attribute, which this stub does not read.
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float radius() {
        return getHeight() / 3f;
    }

    private float toX(float value) {
        float left = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - left;
        return maxValue == minValue ? left : left + (value - minValue) / (maxValue - minValue) * width;
    }

    private float toValue(float x) {
        float left = getPaddingLeft() + radius();
        float width = Math.max(1f, getWidth() - getPaddingRight() - radius() - left);
        return clamp(minValue + (x - left) / width * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(minValue), cy, toX(maxValue), cy, paint);
        paint.setColor(Color.rgb(0, 122, 255));
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        canvas.drawCircle(toX(selectedMin), cy, radius(), paint);
        canvas.drawCircle(toX(selectedMax), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    selectedMin = Math.min(value, selectedMax);
                } else {
                    selectedMax = Math.max(value, selectedMin);
                }
                changed();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
