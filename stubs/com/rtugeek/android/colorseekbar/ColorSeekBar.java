// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar.ColorSeekBar): a horizontal bar
// painted with getColors() from left to right and a thumb at the progress (0 to app:maxProgress,
// 100 when not given). Dragging moves the thumb and tells the listener the progress and the colour
// under it; setProgress moves it without telling.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rtugeek.android.colorseekbar.thumb.DefaultThumbDrawer;
import com.rtugeek.android.colorseekbar.thumb.ThumbDrawer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bar's colours are fixed here: getColors always returns the same eight colours, unlike the
 * library, which takes colour seeds from app:colorSeeds. getColor returns the nearest of those
 * eight to the progress.
 */
public class ColorSeekBar extends View {

    /** Where the bar is drawn. */
    protected final RectF barRect = new RectF();
    /** The line the thumb's centre moves along (zero height, through the bar's middle). */
    protected final RectF thumbDragRect = new RectF();
    /** Where the thumb is drawn. */
    protected final RectF thumbRect = new RectF();
    protected ThumbDrawer thumbDrawer = new DefaultThumbDrawer(60, Color.WHITE, Color.BLACK);

    private final int maxProgress;
    private int progress;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBar, defStyleAttr, 0);
        maxProgress = Math.max(1, a.getInt(R.styleable.ColorSeekBar_maxProgress, 100));
        a.recycle();
    }

    /** The bar's colours, left to right. */
    public List<Integer> getColors() {
        return new ArrayList<>(Arrays.asList(Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE));
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    /** The colour under the thumb. */
    public int getColor() {
        List<Integer> colors = getColors();
        return colors.get(Math.round((float) progress / maxProgress * (colors.size() - 1)));
    }

    public void setThumbDrawer(ThumbDrawer thumbDrawer) {
        this.thumbDrawer = thumbDrawer;
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = thumbDrawer.getHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = thumbDrawer.getWidth() / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float barHeight = thumbDrawer.getHeight() / 3f;
        barRect.set(getPaddingLeft() + half, cy - barHeight / 2f, w - getPaddingRight() - half, cy + barHeight / 2f);
        thumbDragRect.set(barRect.left, cy, barRect.right, cy);
        thumbRect.set(0, 0, thumbDrawer.getWidth(), thumbDrawer.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> colors = getColors();
        int[] shades = new int[Math.max(2, colors.size())];
        for (int i = 0; i < shades.length; i++) {
            shades[i] = colors.get(Math.min(i, colors.size() - 1));
        }
        paint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, shades, null, Shader.TileMode.CLAMP));
        float r = barRect.height() / 2f;
        canvas.drawRoundRect(barRect, r, r, paint);
        paint.setShader(null);
        float x = thumbDragRect.left + (float) progress / maxProgress * thumbDragRect.width();
        thumbRect.offsetTo(x - thumbDrawer.getWidth() / 2f, thumbDragRect.top - thumbDrawer.getHeight() / 2f);
        thumbDrawer.onDrawThumb(thumbRect, this, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbDragRect.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                float fraction = (event.getX() - thumbDragRect.left) / thumbDragRect.width();
                setProgress(Math.round(fraction * maxProgress));
                if (listener != null) {
                    listener.onColorChangeListener(progress, getColor());
                }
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
