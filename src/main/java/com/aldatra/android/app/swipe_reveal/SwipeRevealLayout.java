package com.aldatra.android.app.swipe_reveal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose second child (the main view) can be dragged to the left to reveal the first child
 * (the secondary view, laid out at the end under it). A locked layout does not drag.
 */
public class SwipeRevealLayout extends ViewGroup {

    interface SwipeListener {
        void onOpened(SwipeRevealLayout layout);

        void onClosed(SwipeRevealLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private boolean open;
    private boolean lockDrag;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mainView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(mainView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mainView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mainView.getMeasuredHeight(), heightMeasureSpec);
        if (secondaryView != null) {
            measureChild(secondaryView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (secondaryView != null) {
            secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, height);
        }
        if (mainView != null) {
            int left = open ? -revealWidth() : 0;
            mainView.layout(left, 0, left + width, height);
        }
    }

    private int revealWidth() {
        return secondaryView == null ? 0 : secondaryView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || mainView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    public boolean isOpened() {
        return open;
    }

    private void moveTo(boolean toOpen, boolean animation) {
        if (mainView == null) {
            return;
        }
        int target = toOpen ? -revealWidth() : 0;
        if (animation && isLaidOut()) {
            dragHelper.smoothSlideViewTo(mainView, target, mainView.getTop());
            postInvalidateOnAnimation();
        } else {
            dragHelper.abort();
            mainView.offsetLeftAndRight(target - mainView.getLeft());
            setOpen(toOpen);
        }
    }

    private void setOpen(boolean toOpen) {
        boolean changed = open != toOpen;
        open = toOpen;
        if (changed && swipeListener != null) {
            if (toOpen) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !lockDrag && child == mainView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(-revealWidth(), Math.min(left, 0));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return revealWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean toOpen = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -revealWidth() / 2);
            dragHelper.settleCapturedViewAt(toOpen ? -revealWidth() : 0, releasedChild.getTop());
            postInvalidateOnAnimation();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mainView != null) {
                setOpen(mainView.getLeft() < 0);
            }
        }
    }
}
