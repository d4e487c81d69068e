// Stand-in for ExpandableLayout 1.x (net.cachapa.expandablelayout.ExpandableLinearLayout): a
// LinearLayout that starts collapsed (no height) and grows to its full height on expand() or
// shrinks back on collapse(), over 300 ms.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Scales its measured height by a fraction that a ValueAnimator moves toward 1 or 0, requesting
 * layout on each frame; repeating the last requested direction does nothing.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final int DURATION_MS = 300;

    private boolean expanded;
    private float fraction;
    private ValueAnimator animator;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        animateTo(true);
    }

    public void collapse() {
        animateTo(false);
    }

    private void animateTo(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, expand ? 1f : 0f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * fraction));
    }
}
