/*
 * A button that shows a Goal's title and flips between a selected look, slight_round_blue
 * background with msp_white text, and an unselected look, slight_round_off_white background with
 * msp_grey text. select sets the look, toggle flips it and returns the new state, and
 * updateBackground swaps the drawable while keeping the padding.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.data.entity.training_plan.Goal;

public class GoalButton extends RelativeLayout {
    TextView tvTitle;
    /**
     * Starts false, but no look is applied until select or toggle is first called, so the initial
     * background is whatever the layout and attributes gave.
     */
    private boolean selected;
    private Goal goal;

    public GoalButton(Context context) {
        super(context);
        init(context);
    }

    public GoalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoalButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_goal_button, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
        tvTitle.setText(goal.getTitle());
    }

    /**
     * Changes only the shown title; the stored goal and getGoal are unaffected.
     */
    public void setText(String text) {
        tvTitle.setText(text);
    }

    public Goal getGoal() {
        return goal;
    }

    public void select(boolean select) {
        selected = select;
        int drawableId;
        if (selected) {
            drawableId = R.drawable.slight_round_blue;
            tvTitle.setTextColor(getResources().getColor(R.color.msp_white));
        } else {
            drawableId = R.drawable.slight_round_off_white;
            tvTitle.setTextColor(getResources().getColor(R.color.msp_grey));
        }
        updateBackground(drawableId);
    }

    public boolean toggle() {
        // select stores the new state before this returns it, so a first toggle on a fresh button
        // returns true.
        select(!selected);
        return selected;
    }

    // setBackground resets padding, so it is saved and restored around the call
    private void updateBackground(int drawableId) {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        setBackground(getResources().getDrawable(drawableId));
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
