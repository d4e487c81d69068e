/*
 * Wraps the dynamic_progress_layout data-binding layout in a view whose only setter recolors its
 * progress card.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.android.app.databinding.DynamicProgressLayoutBinding;

public class DynamicLapsView extends TrackedRelativeLayout {

    private DynamicProgressLayoutBinding binding;

    public DynamicLapsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DynamicLapsView(Context context) {
        super(context);
        init(context);
    }

    public DynamicLapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating through DataBindingUtil attached to this keeps the generated binding, so
        // setZoneColor can reach cvProgressBlock without findViewById; every constructor runs
        // this, so binding is set before any setter.
        binding = DataBindingUtil.inflate(inflater, R.layout.dynamic_progress_layout, this, true);
    }

    public void setZoneColor(int color){
        // color is a resolved color value, not a color resource id.
        binding.cvProgressBlock.setCardBackgroundColor(color);
    }
}
