/*
 * Shows a selectable option card with a title and description, switching its background and text
 * colors between selected and unselected styles. Constructors inflate and bind the two text views,
 * then the owner sets text and calls select whenever the selection changes.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class SkillButton extends TrackedRelativeLayout {

    TextView tvTitle;
    TextView tvDescription;

    public SkillButton(Context context) {
        super(context);
        init(context);
    }

    public SkillButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SkillButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_skill_button, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
    }

    /**
     * The blue background pairs with white text and the off-white background with grey text.
     * Calling this again with the same value simply reapplies the same style.
     */
    public void select(boolean selected) {
        if (selected) {
            updateBackground(R.drawable.slight_round_blue);
            tvTitle.setTextColor(getResources().getColor(R.color.msp_white));
            tvDescription.setTextColor(getResources().getColor(R.color.msp_white));
        } else {
            updateBackground(R.drawable.slight_round_off_white);
            tvTitle.setTextColor(getResources().getColor(R.color.msp_grey));
            tvDescription.setTextColor(getResources().getColor(R.color.msp_grey));
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDescription(String description) {
        tvDescription.setText(description);
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's own
     * padding. The four values are read before the change and written back afterwards, so the
     * content spacing stays the same when the selection toggles.
     */
    private void updateBackground(int background) {
        int paddingToRetain = getPaddingTop();
        int paddingToRetain1 = getPaddingBottom();
        int left = getPaddingLeft();
        int right = getPaddingRight();

        Drawable drawable = getResources().getDrawable(background);
        setBackground(drawable);
        setPadding(left, paddingToRetain, right, paddingToRetain1);
    }

}
