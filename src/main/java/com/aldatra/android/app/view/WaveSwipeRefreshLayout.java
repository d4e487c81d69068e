package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container for one scrolling child: pulling the child down past its top shows
 * the refresh indicator on a disc of the wave colour and calls the listener.
 */
public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    private int waveColor;

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public int getWaveColor() {
        return waveColor;
    }

    public void setWaveColor(int color) {
        waveColor = color;
        setProgressBackgroundColorSchemeColor(color);
    }
}
