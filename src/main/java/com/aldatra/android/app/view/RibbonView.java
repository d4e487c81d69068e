/*
 * Decorative view that only inflates the ribbon layout into itself; it keeps no state and has no
 * behaviour of its own.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class RibbonView extends TrackedRelativeLayout {

    public RibbonView(Context context) {
        super(context);
        init(context);
    }

    public RibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RibbonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's views as children of this view.
        inflater.inflate(R.layout.view_ribbon, this, true);
    }
}
