/*
 * Shows one dryland set as a compound view: each constructor inflates view_dryland_set into itself
 * and caches its child views, and setSetData then fills the exercise label, the notes and the
 * interval row from a Set. The exercise label text comes from the dryland helper that
 * PresenterFactory hands out.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Set;

public class DrylandSetView extends TrackedRelativeLayout {
    TextView tvSetInfo;
    TextView tvSetInterval;
    TextView tvDescription;
    /**
     * Bound to the layout's ivFinal view; it is shown only when the set has a nonzero interval.
     */
    ImageView ivInterval;

    public DrylandSetView(Context context) {
        super(context);
        init(context);
    }

    public DrylandSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrylandSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true adds the layout's content as children of this view,
        // so the returned view is this view itself and the lookups search its children.
        View view = inflater.inflate(R.layout.view_dryland_set, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        tvSetInfo = (TextView) view.findViewById(R.id.tvSetInfo);
        tvSetInterval = (TextView) view.findViewById(R.id.tvSetInterval);
        tvDescription= (TextView) view.findViewById(R.id.tvDescription);
        ivInterval = (ImageView) view.findViewById(R.id.ivFinal);
    }

    public void setSetData(Set set) {
        tvSetInfo.setText(PresenterFactory.getDrylandHelper().getExerciseDisplay(set.getExerciseType()));
        tvDescription.setText(set.getNotes());
        bindInterval(set);
    }

    private void bindInterval(Set set) {
        // A null interval leaves the interval text and icon as they were before this call.
        if (set.getInterval() == null) {
            return;
        }
        String text = "";
        // Zero hides the icon but keeps its space (INVISIBLE, not GONE) and clears the text; any
        // other interval shows the icon and the formatted total time of the set, not the interval
        // itself.
        if (set.getInterval() == 0) {
            ivInterval.setVisibility(INVISIBLE);
        } else {
            ivInterval.setVisibility(VISIBLE);
            text = TimeUtils.getTimeDisplay(getContext(), set.getTotalTime(), false);
        }
        tvSetInterval.setText(text);
    }
}
