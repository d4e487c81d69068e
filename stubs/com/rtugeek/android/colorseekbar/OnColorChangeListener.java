// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar.OnColorChangeListener).
package com.rtugeek.android.colorseekbar;

public interface OnColorChangeListener {
    void onColorChangeListener(int progress, int color);
}
