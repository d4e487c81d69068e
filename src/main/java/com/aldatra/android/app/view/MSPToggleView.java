/*
 * Two-sided toggle where a click anywhere on the view flips the selection between left and right.
 * selectLeft and selectRight swap the background drawables and text colours of the two halves,
 * record which side is chosen and tell the ToggleListener. leftSelected starts false with neither
 * side styled, so the first click selects the left side.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;

public class MSPToggleView extends LinearLayout implements View.OnClickListener {

    View toggleLeft;
    View toggleRight;
    TextView tvLeft;
    TextView tvRight;

    private ToggleListener toggleListener;
    private boolean leftSelected;

    public MSPToggleView(Context context) {
        super(context);
        init(context);
    }

    public MSPToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MSPToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Notifies the listener on every call, including programmatic ones and repeated selection of
     * the same side.
     */
    public void selectLeft() {
        toggleLeft.setBackground(getResources().getDrawable(R.drawable.toggle_view_left_selected));
        toggleRight.setBackground(getResources().getDrawable(R.drawable.toggle_view_right_unselected));
        tvLeft.setTextColor(getResources().getColor(R.color.msp_white));
        tvRight.setTextColor(getResources().getColor(R.color.msp_grey));
        leftSelected = true;
        if (toggleListener != null) {
            toggleListener.onLeftSelected();
        }
    }

    public void selectRight() {
        toggleLeft.setBackground(getResources().getDrawable(R.drawable.toggle_view_left_unselected));
        toggleRight.setBackground(getResources().getDrawable(R.drawable.toggle_view_right_selected));
        tvLeft.setTextColor(getResources().getColor(R.color.msp_grey));
        tvRight.setTextColor(getResources().getColor(R.color.msp_white));
        leftSelected = false;
        if (toggleListener != null) {
            toggleListener.onRightSelected();
        }
    }

    private void init(Context context) {
        View v = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_msp_toggle, this, true);
        toggleLeft = v.findViewById(R.id.toggleLeft);
        toggleRight = v.findViewById(R.id.toggleRight);
        tvLeft = v.findViewById(R.id.tvLeft);
        tvRight = v.findViewById(R.id.tvRight);
        // inflate with attachToRoot true returns this view itself, so the click listener covers
        // the whole toggle rather than one half.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Moves to the side opposite the recorded state, so an earlier selectLeft or selectRight
        // call decides where a click goes.
        if (leftSelected) {
            selectRight();
        } else {
            selectLeft();
        }
    }

    public interface ToggleListener {
        void onLeftSelected();

        void onRightSelected();
    }
}
