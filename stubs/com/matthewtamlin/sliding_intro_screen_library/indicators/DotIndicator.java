// Stand-in for sliding-intro-screen (com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator):
// a row of dots, one per page, the selected one larger and white, the others smaller and dimmed.
package com.matthewtamlin.sliding_intro_screen_library.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotIndicator extends View {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.argb(128, 255, 255, 255);

    private int numberOfItems = 1;
    private int selectedItem;
    private int previousItem = -1;
    private float transition = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = Math.max(0, numberOfItems);
        selectedItem = Math.min(selectedItem, Math.max(0, this.numberOfItems - 1));
        requestLayout();
        invalidate();
    }

    /** Throws for an index that is not a page. */
    public void setSelectedItem(int index, boolean animate) {
        if (index < 0 || index >= numberOfItems) {
            throw new IndexOutOfBoundsException("item " + index + " of " + numberOfItems);
        }
        previousItem = selectedItem;
        selectedItem = index;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            animator.addUpdateListener(a -> {
                transition = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            transition = 1f;
            invalidate();
        }
    }

    /** Shows (VISIBLE) or hides (GONE) the indicator. */
    public void setVisibility(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(numberOfItems * dp(18f)) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dp(14f)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = dp(18f);
        float start = (getWidth() - numberOfItems * spacing) / 2f + spacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < numberOfItems; i++) {
            float grow = i == selectedItem ? transition : i == previousItem ? 1f - transition : 0f;
            paint.setColor(grow >= 0.5f ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(start + i * spacing, cy, dp(4f) + dp(2f) * grow, paint);
        }
    }
}
