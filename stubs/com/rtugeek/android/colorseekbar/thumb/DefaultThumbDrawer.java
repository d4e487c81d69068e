// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar.thumb.DefaultThumbDrawer): a round
// thumb of the given size in pixels, filled with the colour under it and ringed in two colours.
package com.rtugeek.android.colorseekbar.thumb;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class DefaultThumbDrawer implements ThumbDrawer {

    private final int size;
    private final int ringColor;
    private final int ringBorderColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultThumbDrawer(int size, int ringColor, int ringBorderColor) {
        this.size = size;
        this.ringColor = ringColor;
        this.ringBorderColor = ringBorderColor;
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }

    @Override
    public void onDrawThumb(RectF thumbBounds, ColorSeekBar seekBar, Canvas canvas) {
        float cx = thumbBounds.centerX();
        float cy = thumbBounds.centerY();
        float r = Math.min(thumbBounds.width(), thumbBounds.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ringBorderColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(ringColor);
        canvas.drawCircle(cx, cy, r * 0.85f, paint);
        paint.setColor(seekBar.getColor());
        canvas.drawCircle(cx, cy, r * 0.6f, paint);
    }
}
