/*
 * Pull-to-refresh layout that allows refreshing only while the activity's app bar is fully
 * expanded. On attach it finds the AppBarLayout with id appBarLayout in the hosting activity and
 * listens for its offset changes; on detach it stops listening and drops the reference.
 */
package com.aldatra.android.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.aldatra.android.app.R;

public class MSPWaveSwipeRefreshLayout extends WaveSwipeRefreshLayout implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;

    public MSPWaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MSPWaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSPWaveSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the context is not an Activity, no app bar is looked up and this class never
        // changes the enabled state.
        if (getContext() instanceof Activity) {
            appBarLayout = ((Activity) getContext()).findViewById(R.id.appBarLayout);
            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
            appBarLayout = null;
        }
        super.onDetachedFromWindow();
    }
    private boolean mReturningToStart;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully shown; any other offset disables the pull gesture
        // until it returns to 0.
        setEnabled(verticalOffset == 0);
    }
}
