// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar.thumb.ThumbDrawer): draws the thumb.
package com.rtugeek.android.colorseekbar.thumb;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

public interface ThumbDrawer {
    int getWidth();

    int getHeight();

    void onDrawThumb(RectF thumbBounds, ColorSeekBar seekBar, Canvas canvas);
}
